/*
 * Registers the DesignEditorPage view, creating DesignEditorPageView instances, exporting the
 * onPressContent direct event and copying two props onto the view.
 */
package com.jaltafen.designeditor.modules

import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.jaltafen.designeditor.view.DesignEditorPageView

class DesignEditorPageModel : ViewGroupManager<DesignEditorPageView>() {
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
        return MapBuilder.of(
            "onPressContent",
            MapBuilder.of("registrationName", "onPressContent"),
        )
    }
    override fun getName() = "DesignEditorPage"

    override fun createViewInstance(reactContext: ThemedReactContext): DesignEditorPageView {
        return DesignEditorPageView(reactContext)
    }

    /**
     * This prop shares the event's name, arrives as a Boolean and is stored as isPressEnabled on
     * the view.
     */
    @ReactProp(name = "onPressContent")
    fun setIsPressEnabled(view: DesignEditorPageView, isCallbackSet: Boolean){
        view.isPressEnabled = isCallbackSet
    }

    /**
     * Stored as given; no range check against a page count is made here.
     */
    @ReactProp(name = "pageIndex")
    fun setPageIndex(view: DesignEditorPageView, value: Int){
        view.pageIndex = value
    }
}
