/*
 * The PhotobookNative component is exposed to React Native here. The manager creates each
 * PhotobookNativeView, copies the allowFrameAddition and interactionEnabled props onto it, and
 * registers every action name as a direct event. It also publishes the scrollToPage command under
 * id 1 and routes that id back to the view in receiveCommand.
 */
package com.jaltafen.photobook

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

const val scrollToPageCommand = 1

private const val REGISTRATION_NAME: String = "registrationName"

class PhotobookNativeManager : ViewGroupManager<PhotobookNativeView>() {
    override fun getName(): String {
        return "PhotobookNative"
    }

    override fun getCommandsMap(): MutableMap<String, Int>? {
        return mutableMapOf(Pair("scrollToPage", scrollToPageCommand))
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        // Each entry maps a name to {registrationName: name}, so the JavaScript event prop has the
        // same string as the event.
        return PhotobookActionNames.values().map {
            Pair(it.actionName, mutableMapOf(Pair(REGISTRATION_NAME, it.actionName)))
        }.toMap().toMutableMap()
    }

    @ReactProp(name = "allowFrameAddition")
    fun setAllowFrameAddition(view: PhotobookNativeView, allowFrameAddition: Boolean) {
        view.allowFrameAddition = allowFrameAddition
    }

    @ReactProp(name = "interactionEnabled")
    fun setInteractionEnabled(view: PhotobookNativeView, interactionEnabled: Boolean) {
        view.interactionEnabled = interactionEnabled
    }


    override fun createViewInstance(context: ThemedReactContext): PhotobookNativeView {
        return PhotobookNativeView(context)
    }

    override fun receiveCommand(
        view: PhotobookNativeView,
        commandId: Int,
        args: ReadableArray?
    ) {
        when (commandId) {
            // Only id 1 is handled, and null args are ignored. The first argument is read as an
            // int page index, and any other id does nothing.
            scrollToPageCommand -> args?.let { view.scrollToPage(args.getInt(0))}
        }
    }
}
