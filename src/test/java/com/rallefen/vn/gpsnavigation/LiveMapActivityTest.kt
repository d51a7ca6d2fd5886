/*
 * Robolectric tests for the live map screen and for the GPS helpers in MapUtils. The first test
 * gives the activity a GoogleMap whose delegate is a proxy that records every setMapType call. It
 * then clicks each of the five type buttons and checks the recorded order. The other two tests
 * drive MapUtils against a shadowed LocationManager and against the most recently shown
 * AlertDialog.
 */
package com.rallefen.vn.gpsnavigation

import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.rallefen.vn.gpsnavigation.util.MapUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class LiveMapActivityTest {

    private fun open() = Robolectric.buildActivity(LiveMapActivity::class.java).setup().get()

    @Test
    fun buttonsSetMapTypesInAdapterOrder() {
        val activity = open()
        val types = mutableListOf<Int>()
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGoogleMapDelegate::class.java)) { _, method, args ->
            if (method.name == "setMapType") types += args[0] as Int
            // A proxy must return a value that the method's primitive return type can unbox, so
            // boolean methods get false instead of 0. Other primitive methods get 0, and methods
            // returning objects get null.
            if (method.returnType == java.lang.Boolean.TYPE) false else if (method.returnType.isPrimitive) 0 else null
        }
        activity.onMapReady(GoogleMap(delegate as IGoogleMapDelegate))
        // Runs the pending main-looper work so that the list's rows exist before they are counted
        // and clicked.
        shadowOf(Looper.getMainLooper()).idle()
        val buttons = activity.findViewById<RecyclerView>(R.id.rv_map_types)
        assertEquals(5, buttons.childCount)
        for (i in 0 until 5) buttons.getChildAt(i).performClick()
        assertEquals(listOf(GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE,
                GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_NONE), types)
    }

    @Test
    fun gpsCheckFollowsTheGpsProvider() {
        val activity = open()
        val locations = shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        assertTrue(MapUtils.isGpsEnabled(activity))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        assertFalse(MapUtils.isGpsEnabled(activity))
    }

    @Test
    fun gpsPromptYesOpensSettingsAndNoOnlyDismisses() {
        val activity = open()
        MapUtils.showLocationSettingDialog(activity, 7)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The Yes button must start the location-source settings screen for a result, using the
        // request code that was passed to the dialog, here 7.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        assertEquals(7, settings.requestCode)

        MapUtils.showLocationSettingDialog(activity, 7)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // The No button only closes the dialog and starts no activity.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
