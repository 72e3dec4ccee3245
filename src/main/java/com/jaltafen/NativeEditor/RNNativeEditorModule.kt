/*
 * React Native bridge module that returns the editor library's version to JavaScript
 * synchronously, as a plain return value instead of a promise.
 */
package com.jaltafen.NativeEditor

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class RNNativeEditorModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  @ReactMethod(isBlockingSynchronousMethod = true)
  fun getVersion() = com.jaltafen.editor.common.extensions.version

  override fun getName(): String {
    return "RNNativeEditorModule"
  }
}
