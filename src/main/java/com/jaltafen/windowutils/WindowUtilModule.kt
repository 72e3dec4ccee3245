/*
 * Lets JavaScript paint the current activity's root view white; the call does nothing when no
 * activity is attached.
 */
package com.jaltafen.windowutils

import android.app.Activity
import android.graphics.Color
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class WindowUtilModule(val context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {
    override fun getName(): String = "WindowUtilModule"

    @ReactMethod
    fun setWhiteBackground() {
        val activity: Activity = currentActivity ?: return
        // React methods run off the main thread, so the view change is posted to the UI thread.
        activity.runOnUiThread {
            val decorView = activity.window.decorView

            decorView.rootView.setBackgroundColor(Color.WHITE)
        }
    }
}
