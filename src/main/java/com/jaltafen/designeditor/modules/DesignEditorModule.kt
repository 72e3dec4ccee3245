/*
 * Registers the DesignEditor native view with React Native: it creates NewDesignEditor instances,
 * exports three direct events to JavaScript, maps two command names to numeric ids and accepts
 * five props. Commands that JavaScript sends by name reach receiveCommand as the ids from
 * getCommandsMap, so both tables must use the same constants.
 */
package com.jaltafen.designeditor.modules

import android.util.Log
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableType
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.jaltafen.designeditor.view.NewDesignEditor

/**
 * Command ids exported under onTextStylingStart and onTextStylingStop; receiveCommand matches on
 * these same values.
 */
private const val TEXT_STYLING_START = 901
private const val TEXT_STYLING_STOP = 902

class DesignEditorModule : ViewGroupManager<NewDesignEditor>() {

    /**
     * Each key is the native event name and its registrationName is the JavaScript prop that
     * receives it; here both names are equal.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? =
        MapBuilder.of(
            "onChangePhotos",
            MapBuilder.of("registrationName", "onChangePhotos"),
            "onChangePage",
            MapBuilder.of("registrationName", "onChangePage"),
            "onChangeZoom",
            MapBuilder.of("registrationName", "onChangeZoom"),
        )


    override fun createViewInstance(reactContext: ThemedReactContext) = NewDesignEditor(reactContext)
    override fun receiveCommand(root: NewDesignEditor, commandId: Int, args: ReadableArray?) {
        when(commandId){
            TEXT_STYLING_START -> {
                // A null args array counts as size 0, so the first argument's type is inspected
                // only when at least one argument is sent.
                if((args?.size() ?: 0) > 0){
                    val type = (args?.getType(0) ?: ReadableType.Null)
                    when (type){
                        ReadableType.Number -> {
                        }else -> {
                    }
                    }
                }
            }
            TEXT_STYLING_STOP -> {

            }
            else -> {
                // Any id other than the two text-styling commands is only logged.
                Log.w("DesignEditorTAG", "unrecognized command")
            }
        }
    }

    override fun getCommandsMap(): Map<String, Int> {
        return MapBuilder.of(
            "onTextStylingStart", TEXT_STYLING_START,
            "onTextStylingStop", TEXT_STYLING_STOP
        )

    }

    override fun getName(): String {
        return "DesignEditor"
    }

    @ReactProp(name = "currentPage")
    fun setCurrentPage(view: NewDesignEditor, page: Int) {
    }

    @ReactProp(name = "pageCount")
    fun setPageCount(view: NewDesignEditor, pageCount: Int) {
    }

    @ReactProp(name = "allowFrameRemoval")
    fun setAllowFrameRemoval(view: NewDesignEditor, allowFrameRemoval: Boolean) {
    }

    @ReactProp(name = "allowFrameAddition")
    fun setAllowFrameAddition(view: NewDesignEditor, allowFrameAddition: Boolean) {
    }

    @ReactProp(name = "allowDragTextVertically")
    fun setIsAllowDragTextVertically(view: NewDesignEditor, allowDragTextVertically: Boolean) {
    }
}
