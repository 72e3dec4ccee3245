/*
 * React Native package for the design editor that registers no native modules and four view
 * managers.
 */
package com.jaltafen.designeditor

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.jaltafen.designeditor.modules.DesignEditorModule
import com.jaltafen.designeditor.modules.DesignEditorPageModel
import com.jaltafen.designeditor.modules.DesignEditorPhotoModule
import com.jaltafen.designeditor.modules.DesignEditorPhotoTrayModule

class DesignEditorPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    /**
     * Each call creates new view manager instances, and reactContext is not passed to any of them.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(
                DesignEditorModule(),
                DesignEditorPhotoModule(),
                DesignEditorPhotoTrayModule(),
                DesignEditorPageModel()
        )
    }
}
