/*
 * Hands React Native the five photobook view managers and registers no native modules.
 */
package com.jaltafen.photobook

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.jaltafen.photobook.View.AddNewPageContainerManager
import com.jaltafen.photobook.View.AddNewPageIndicatorManager
import com.jaltafen.photobook.View.OptimalprintViewManager
import com.jaltafen.photobook.View.PhotobookPageManager

class PhotobookNativePackage : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        // PhotobookNativeManager serves the root component, and the other four managers serve view
        // types from the View package.
        return listOf<ViewManager<*, *>>(
            PhotobookNativeManager(),
            PhotobookPageManager(),
            OptimalprintViewManager(),
            AddNewPageContainerManager(),
            AddNewPageIndicatorManager(),
        ).toMutableList()
    }

    /**
     * The package has no native modules, so it returns an empty mutable list to fit the
     * interface's return type.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> = emptyList<NativeModule>().toMutableList()
}
