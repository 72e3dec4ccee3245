/*
 * Hands React Native a new WindowUtilModule on each createNativeModules call and no view managers,
 * so this package adds native methods for JavaScript but no UI components.
 */
package com.jaltafen.windowutils

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers WindowUtilModule with React Native. No views.
 */
class WindowUtilPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(WindowUtilModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
