/*
 * Creates the ZendeskNativeModule and subscribes it to the application's activity lifecycle before
 * returning it, so the module gets activity callbacks from then on.
 */
package com.jaltafen.zendesk

import android.app.Application
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers ZendeskNativeModule with React Native, and lets it follow the app's activities so it
 * knows whether the app is in front. No views.
 */
class ZendeskNativePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        val module = ZendeskNativeModule(reactContext)
        (reactContext.applicationContext as? Application)?.registerActivityLifecycleCallbacks(module)
        return listOf(module)
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
