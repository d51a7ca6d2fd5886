/*
 * Robolectric tests for the voice navigation screen, driven through its views and activity
 * results. tap clicks a view and returns the intent that the click started for a result, checking
 * that the address field uses request code 555 and every other view uses 556. speak taps the mic,
 * feeds the given phrases back as the recognizer's result and returns the match list. The tests
 * cover the ad banner and interstitial, place picking, speech results, row taps, and leaving the
 * screen with or without a loaded interstitial.
 */
package com.rallefen.vn.gpsnavigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.speech.RecognizerIntent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.location.places.ui.PlacePicker
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VoiceNavigationActivityTest {

    private fun open() = Robolectric.buildActivity(VoiceNavigationActivity::class.java).setup().get()

    /**
     * Reads the private adMobInterstitialAd field by reflection, so renaming that field breaks
     * these tests.
     */
    private fun interstitial(activity: Activity) = VoiceNavigationActivity::class.java.getDeclaredField("adMobInterstitialAd")
            .apply { isAccessible = true }.get(activity) as InterstitialAd

    private fun tap(activity: Activity, id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivityForResult.let {
            assertEquals(if (id == R.id.tv_address) 555 else 556, it.requestCode)
            it.intent
        }
    }

    private fun speak(activity: Activity, vararg phrases: String): RecyclerView {
        val request = tap(activity, R.id.btn_mic)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(*phrases)))
        // Idling lets the list lay out its new rows before the caller counts or clicks them.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(R.id.rv_match_list)
    }

    @Test
    fun opensFromStartWithEmptyListBannerAndInterstitial() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        VoiceNavigationActivity.start(caller)
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(VoiceNavigationActivity::class.java, intent).setup().get()
        assertNotNull(activity.findViewById(R.id.tv_address))
        assertNotNull(activity.findViewById(R.id.btn_mic))
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv_match_list).adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adView).visibility)
        assertEquals(activity.getString(R.string.interstitial_full_screen), interstitial(activity).adUnitId)
    }

    @Test
    fun bannerIsInvisibleOffline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)
        // A null active network makes the device read as offline. The banner must then be
        // INVISIBLE rather than GONE.
        shadowOf(connectivity as ConnectivityManager).setActiveNetworkInfo(null)
        assertEquals(View.INVISIBLE, open().findViewById<View>(R.id.adView).visibility)
    }

    @Test
    fun pickedPlaceOpensNavigationAndErrorOrCancelIsToasted() {
        val activity = open()
        val request = tap(activity, R.id.tv_address)
        assertEquals("com.google.android.gms", request.`package`)
        // The picked point comes back as a LatLng extra named latLng. The point 10.5, 106.7 must
        // become the driving-mode navigation URI below, in an intent that sets no package.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("latLng", LatLng(10.5, 106.7)))
        val navigation = shadowOf(activity).nextStartedActivity
        assertEquals("google.navigation:q=10.5,106.7&mode=d", navigation.dataString)
        assertNull(navigation.`package`)
        shadowOf(activity).receiveResult(request, PlacePicker.RESULT_ERROR, null)
        assertEquals("Error occured", ShadowToast.getTextOfLatestToast())
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun spokenPhrasesBecomeRows() {
        val activity = open()
        val request = tap(activity, R.id.btn_mic)
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.action)
        assertEquals(5, request.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0))
        assertEquals("Where you want to go!\nSpeak Now!", request.getStringExtra(RecognizerIntent.EXTRA_PROMPT))
        assertEquals(2, speak(activity, "main st", "park").childCount)
    }

    @Test
    fun tappedRowNavigatesByName() {
        val activity = open()
        // The first phrase contains a double space. The expected query main+st requires that run
        // of spaces to become a single plus, and the intent must be pinned to the Maps app
        // package.
        speak(activity, "main  st", "park").getChildAt(0).performClick()
        val navigation = shadowOf(activity).nextStartedActivity
        assertEquals("google.navigation:q=main+st&iwloc=A&hl=es", navigation.dataString)
        assertEquals("com.google.android.apps.maps", navigation.`package`)
    }

    @Test
    fun noResultsAndMissingRecognizerAreToasted() {
        val activity = open()
        shadowOf(activity).receiveResult(tap(activity, R.id.btn_mic), Activity.RESULT_CANCELED, null)
        // A canceled recognizer result with no data must show the retry toast.
        assertEquals("Didn't catch that. Try  again", ShadowToast.getTextOfLatestToast())
        // checkActivities(true) makes starting an intent that no activity resolves throw
        // ActivityNotFoundException, as on a device without a recognizer. The toast must then
        // contain the recognizer action.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        activity.findViewById<View>(R.id.btn_mic).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().contains(RecognizerIntent.ACTION_RECOGNIZE_SPEECH))
    }

    @Test
    fun backAndHomeFinishWithoutLoadedAd() {
        val back = open()
        back.onBackPressed()
        assertTrue(back.isFinishing)
        val home = open()
        home.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(home.isFinishing)
    }

    /**
     * A shadow that makes every InterstitialAd report isLoaded as true. The Config on the test
     * below instruments the ads package so that this shadow takes effect.
     */
    @Implements(InterstitialAd::class)
    class LoadedInterstitial {
        @Implementation
        fun isLoaded() = true
    }

    @Test
    @Config(instrumentedPackages = ["com.google.android.gms.ads"], shadows = [LoadedInterstitial::class])
    fun backWithLoadedAdFinishesWhenAdCloses() {
        val activity = open()
        activity.onBackPressed()
        // With an ad loaded, back must not finish the screen right away. The screen finishes only
        // when the ad listener's onAdClosed fires.
        assertFalse(activity.isFinishing)
        interstitial(activity).adListener.onAdClosed()
        assertTrue(activity.isFinishing)
    }
}
