/*
 * Maps the guideline-touched event to the name sent to JavaScript.
 */
package com.jaltafen.moveable

enum class MoveableAreaActionNames(val actionName: String) {
  ON_GUIDELINE_TOUCHED("onGuidelineTouched")
}
