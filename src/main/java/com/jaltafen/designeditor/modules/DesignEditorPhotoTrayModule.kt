/*
 * Registers the DesignEditorPhotoTray view and converts its photos prop, an array of maps, into a
 * list of Photo objects that is handed to the view in one setTrayData call.
 */
package com.jaltafen.designeditor.modules

import android.util.Log
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.jaltafen.designeditor.dto.Photo
import com.jaltafen.designeditor.view.tray.DesignEditorPhotoTrayView

class DesignEditorPhotoTrayModule : ViewGroupManager<DesignEditorPhotoTrayView>() {
    override fun getName() = "DesignEditorPhotoTray"

    override fun createViewInstance(reactContext: ThemedReactContext): DesignEditorPhotoTrayView {
        return DesignEditorPhotoTrayView(reactContext)
    }

    @ReactProp(name = "photos")
    fun userPhotos(view: DesignEditorPhotoTrayView, assignedPhotos: ReadableArray?) {
        // A null array is only logged, and setTrayData is not called.
        if(assignedPhotos == null){
            Log.w("DesignEditorTAG", "assigned photos is null")
            return
        }
        // Keeps the array's order and element count; each map is parsed by Photo, which accepts a
        // null entry.
        val photoData = buildList {
            for (i in 0 until assignedPhotos.size()){
                val photo = Photo(assignedPhotos.getMap(i))
                add(photo)
            }
        }
        view.setTrayData(photoData)
    }
}
