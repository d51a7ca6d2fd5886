/*
 * Lets the user choose a destination in one of two ways: with the place picker, whose chosen
 * coordinates go to MapUtils for navigation, or by voice, whose recognized phrases fill a list of
 * MatcherItemHolder rows that each open a map search. onCreate wires the two click targets, the
 * list and the ads. onClick then starts the picker or the recognizer with its own request code,
 * and onActivityResult routes the result back by that code. An interstitial ad is kept loaded and,
 * when ready, is shown on back or home before the activity finishes.
 */
package com.rallefen.vn.gpsnavigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.location.places.ui.PlacePicker
import com.google.android.gms.maps.model.LatLng
import com.obraro.livestreetview.satellitenavigation.adapter.holder.MatcherItemHolder
import com.rallefen.vn.gpsnavigation.base.BaseRecyclerAdapter
import com.rallefen.vn.gpsnavigation.util.CommonUtils
import com.rallefen.vn.gpsnavigation.util.MapUtils
import com.rallefen.vn.gpsnavigation.util.NetworkUtil

class VoiceNavigationActivity : AppCompatActivity(), View.OnClickListener {

    private var adMobInterstitialAd: InterstitialAd? = null

    /**
     * onActivityResult compares against these request codes to tell a picker result from a speech
     * result, so they only need to differ.
     */
    private val PLACE_PICKER_CODE = 555
    private val RECOGNIZER_CODE = 556

    internal var mAdapter: BaseRecyclerAdapter<String, MatcherItemHolder>? = null
    private var mLatLong: LatLng? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_voice_navigation)
        findViewById<TextView>(R.id.tv_address).setOnClickListener(this)
        findViewById<AppCompatImageButton>(R.id.btn_mic).setOnClickListener(this)
        mAdapter = BaseRecyclerAdapter(R.layout.li_matches, MatcherItemHolder::class.java)
        findViewById<RecyclerView>(R.id.rv_match_list).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_match_list).adapter = mAdapter
        //Load ads.
        val adRequest = AdRequest.Builder().build()
        // The banner is requested only when a network is reported; otherwise it is hidden with
        // INVISIBLE, which keeps its layout space.
        if (NetworkUtil.isNetworkConnected(this)) {
            findViewById<AdView>(R.id.adView).loadAd(adRequest)
        } else {
            findViewById<AdView>(R.id.adView).visibility = View.INVISIBLE
        }

        // The interstitial must be created here before requestNewInterstitial and onBackPressed
        // run, since both dereference it with !!.
        adMobInterstitialAd = InterstitialAd(this)
        adMobInterstitialAd!!.adUnitId = getString(R.string.interstitial_full_screen)
        requestNewInterstitial()

        // Reloading after each close keeps an ad ready for the next back press.
        adMobInterstitialAd!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                requestNewInterstitial()
            }
        }
    }


    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder()
                .build()
        adMobInterstitialAd!!.loadAd(adRequest)
    }

    override fun onClick(v: View?) {

        val viewId = v?.id
        if (viewId != null && viewId == findViewById<TextView>(R.id.tv_address).id) {
            MapUtils.openPlacePickerActivity(this, PLACE_PICKER_CODE)
        } else if (viewId != null && viewId == findViewById<AppCompatImageButton>(R.id.btn_mic).id) {
            // If starting recognition throws, the exception message is shown as a toast instead of
            // crashing.
            try {
                CommonUtils.startRecognizeIntent(this, "Where you want to go!\nSpeak Now!", 5, RECOGNIZER_CODE)
            } catch (e: Exception) {
                Toast.makeText(this, e.message.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PLACE_PICKER_CODE) {
            // Result codes other than the three handled ones fall through with no action.
            when {
                resultCode == RESULT_OK -> {
                    val place = PlacePicker.getPlace(this, data)
                    mLatLong = place.latLng
                    try {
                        MapUtils.openNavigationMaps(this, place.latLng)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                resultCode == PlacePicker.RESULT_ERROR -> Toast.makeText(this, "Error occured", Toast.LENGTH_LONG).show()
                resultCode == RESULT_CANCELED -> Toast.makeText(this, "Canceled", Toast.LENGTH_LONG).show()
            }
        } else if (requestCode == RECOGNIZER_CODE) {
            // resultCode is not checked here; a null intent or a missing extra gives null matches
            // and the retry toast.
            val matches = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            Log.d("this ->", "matches: ")
            if (matches != null) {
                // Each recognized phrase becomes one row, and tapping a row opens a map search for
                // it.
                mAdapter?.setData(matches)
                for (msg in matches) Log.d("this ->", msg)
            } else {
                try {
                    Toast.makeText(this, "Didn't catch that. Try  again", Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                    Log.e("TopMessageManager", "" + e.message)
                }

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onBackPressed() {
        // When an ad is ready, finishing waits until it closes: the listener is replaced so that
        // closing both preloads the next ad and finishes.
        if (adMobInterstitialAd!!.isLoaded) {
            adMobInterstitialAd!!.show()
            adMobInterstitialAd!!.adListener = object : AdListener() {
                override fun onAdClosed() {
                    requestNewInterstitial()
                    finish()
                }
            }
        } else {
            finish()
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Other screens can use this launch helper, which needs no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, VoiceNavigationActivity::class.java))
        }
    }
}
