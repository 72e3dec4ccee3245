/*
 * Tells React Native which native module and which view manager the native editor adds; each call
 * to a create method builds new instances.
 */
package com.jaltafen.NativeEditor

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers the native editor with React Native: the module RNNativeEditorModule and the view manager
 * RNNativeEditorModuleView, which opens the editor and answers its host calls.
 */
class RNNativeEditorPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNNativeEditorModule(reactContext))

    /**
     * The view manager is built without the context, unlike the module.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(RNNativeEditorModuleView())
}
