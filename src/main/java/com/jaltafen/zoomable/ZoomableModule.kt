/*
 * Exposes ZoomableView to React Native as "Zoomable". It maps the JavaScript command names
 * zoomToElement and resetZoom to numeric ids and routes them to the view. It also registers each
 * ZoomableActionNames entry as a direct event.
 */
package com.jaltafen.zoomable

import android.util.Log
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

private const val REGISTRATION_NAME = "registrationName"
private const val TEXT_STYLING_START = 901
private const val TEXT_STYLING_STOP = 902

class ZoomableModule : ViewGroupManager<ZoomableView>() {
    override fun getCommandsMap(): MutableMap<String, Int> {
        return mutableMapOf("zoomToElement" to TEXT_STYLING_START, "resetZoom" to TEXT_STYLING_STOP)
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return ZoomableActionNames.values().map {
            // Produces entries such as onZoomStateChange → {registrationName: onZoomStateChange},
            // the shape React Native expects for direct events.
            val eventReg: MutableMap<String, String> = mutableMapOf(REGISTRATION_NAME to it.actionName)
            it.actionName to eventReg
        }.toMap().toMutableMap()
    }

    override fun createViewInstance(reactContext: ThemedReactContext): ZoomableView {
        return ZoomableView(reactContext)
    }

    override fun receiveCommand(zoomableView: ZoomableView, commandId: Int, args: ReadableArray?) {
        when (commandId) {
            TEXT_STYLING_START -> {
                // The first argument is the React tag of the element to zoom to; -1 is passed when
                // no arguments arrive.
                zoomableView.zoomTo((args?.getInt(0)) ?: -1)
            }
            TEXT_STYLING_STOP -> {
                zoomableView.resetZoom()
            }
            else -> {
                Log.w("ZoomableView", "unrecognized command")
            }
        }
    }

    override fun getName(): String {
        return "Zoomable"
    }
}
