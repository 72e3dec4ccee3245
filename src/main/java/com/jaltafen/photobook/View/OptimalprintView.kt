/*
 * Empty React Native view group; the lint suppression covers its lack of standard View
 * constructors.
 */
package com.jaltafen.photobook.View

import android.annotation.SuppressLint

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.view.ReactViewGroup

@SuppressLint("ViewConstructor")
class OptimalprintView(context: ThemedReactContext) : ReactViewGroup(context)
