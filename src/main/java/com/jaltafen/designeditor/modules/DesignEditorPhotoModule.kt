/*
 * Registers the DesignEditorPhoto leaf view and turns its raw props into view state: the transform
 * map becomes a Transformation, the source map an ImageSource, and photoTag and showSample are
 * assigned directly.
 */
package com.jaltafen.designeditor.modules

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.jaltafen.designeditor.dto.ImageSource
import com.jaltafen.designeditor.dto.Transformation
import com.jaltafen.designeditor.view.DesignEditorPhotoView

class DesignEditorPhotoModule : SimpleViewManager<DesignEditorPhotoView>() {

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
        return MapBuilder.of("onPress", MapBuilder.of("registrationName", "onPress"))
    }

    override fun getName(): String {
        return "DesignEditorPhoto"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): DesignEditorPhotoView {
        return DesignEditorPhotoView(reactContext)
    }

 /**
  * The map must carry angle and isSpreadDesign, which Transformation reads without a fallback;
  * imageFrame is optional.
  */
 @ReactProp(name="photoTransform")
 fun setPhotoTransform(view: DesignEditorPhotoView, transform: ReadableMap){
     view.transformation = Transformation(transform)
 }
 @ReactProp(name="source")
 fun setSource(view: DesignEditorPhotoView, source: ReadableMap?){
     // A null source still yields an ImageSource whose three URIs are null and whose isSample is
     // false, so the view never receives null here.
     view.imageSource = ImageSource(source)
 }

    @ReactProp(name="photoTag")
    fun setPhotoTag(view: DesignEditorPhotoView, tag: String){
        view.photoTag = tag
    }

    @ReactProp(name="showSample")
    fun setShowSample(view: DesignEditorPhotoView, showSample: Boolean){
        view.showSample = showSample
    }
}
