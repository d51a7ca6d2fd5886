/*
 * Shows a Google map with a horizontal list of map-type buttons, and changes the map's type when a
 * button is clicked. onCreate gives the list adapter this activity as its click listener and asks
 * the map fragment for the map asynchronously. onMapReady stores the map, and Click turns a button
 * position into a type through mapTypes.
 */
package com.rallefen.vn.gpsnavigation

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.rallefen.vn.gpsnavigation.adapter.MapRecyclerAdopter
import com.rallefen.vn.gpsnavigation.adapter.holder.ClickInterface

class LiveMapActivity : AppCompatActivity(), ClickInterface, OnMapReadyCallback {

    /** Map types in the order of MapRecyclerAdopter's buttons. */
    private val mapTypes = intArrayOf(GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID,
            GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_NONE)

    private var mMap: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_live_map)
        val mapTypeList = findViewById<RecyclerView>(R.id.rv_map_types)
        mapTypeList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mapTypeList.adapter = MapRecyclerAdopter(this)
        (fragmentManager.findFragmentById(R.id.map) as MapFragment).getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        mMap = map
    }

    override fun Click(pos: Int) {
        // Clicks that come before onMapReady are ignored, because mMap is still null. A position
        // outside 0..4 throws from the array lookup.
        mMap?.mapType = mapTypes[pos]
    }
}
