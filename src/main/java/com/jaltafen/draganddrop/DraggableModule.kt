/*
 * Exposes DraggableReactView to React Native under the name "Draggable". The arguments prop
 * becomes a plain map that the view hands to the drag, and the isEnabled prop drives its
 * long-press switch.
 */
package com.jaltafen.draganddrop

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

internal class DraggableModule : ViewGroupManager<DraggableReactView>() {
    override fun getName(): String = "Draggable"

    @ReactProp(name = "arguments")
    fun setArguments(view: DraggableReactView, arguments: ReadableMap) {
        // toHashMap converts the JS object into Java values, and each prop update replaces the
        // whole map.
        view.currentArguments = arguments.toHashMap()
    }

    @ReactProp(name = "isEnabled")
    fun setIsEnabled(view: DraggableReactView, isEnabled: Boolean) {
        view.setIsEnabled(isEnabled)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): DraggableReactView = DraggableReactView(reactContext)
}
