package com.jaltafen.zendesk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ZendeskNativeModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule(context),
    Application.ActivityLifecycleCallbacks {
    /**
     * The name JS uses to look up this module.
     */
    override fun getName(): String = "ZendeskNativeModule"

    private fun startChat(department: String) {
    }

    @ReactMethod
    fun startNewChat(department: String) {
    }

    /**
     * Exposed to JS; JS numbers cross the bridge as Double, hence customerId's type.
     */
    @ReactMethod
    fun startChat(customerId: Double, name: String, email: String, department: String) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(p0: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    fun scheduleNotification(authorName: String) {
    }
}
