/*
 * Maps the frame-change event to the name sent to JavaScript.
 */
package com.jaltafen.moveable

enum class MoveableActionNames(val actionName: String) {
  ON_CHANGE_FRAME("onChangeFrame")
}
