/*
 * Registers the drag-and-drop context, draggable and drop target view managers with React Native,
 * together with the moveable, moveable area, moveable context and zoomable managers. It supplies
 * no native modules, so everything is exposed only as views.
 */
package com.jaltafen.draganddrop

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.jaltafen.moveable.MoveableAreaModule
import com.jaltafen.moveable.MoveableContextModule
import com.jaltafen.moveable.MoveableModule
import com.jaltafen.zoomable.ZoomableModule

class DragAndDropPackage : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(
            DragAndDropContextModule(),
            DraggableModule(),
            DropTargetModule(),
            MoveableModule(),
            MoveableAreaModule(),
            MoveableContextModule(),
            ZoomableModule(),
        )
    }

    /**
     * An empty list is returned because the package adds no native modules, only the view managers
     * above.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return emptyList()
    }
}
