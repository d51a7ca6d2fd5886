package com.rallefen.vn.gpsnavigation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The app's start: does the phone launcher's part under Robolectric. It starts each launcher
 * activity that the manifest declares and saves a picture of its screen as target/<Activity>.png.
 * Run with: mvn -q test -Dtest=PhoneLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneLauncher {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        for (entry in app.packageManager.queryIntentActivities(launcher, 0)) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(entry.activityInfo.name) as Class<Activity>
            val activity = Robolectric.buildActivity(type, Intent(launcher).setClass(app, type)).setup().get()
            ShadowLooper.idleMainLooper()
            val screen = activity.window.decorView
            val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(picture))
            File("target/${type.simpleName}.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Started ${type.name}: target/${type.simpleName}.png")
        }
    }
}
