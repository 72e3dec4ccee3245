/*
 * Plain React view group with no behavior beyond its base class.
 */
package com.jaltafen.moveable

import android.content.Context

import com.facebook.react.views.view.ReactViewGroup

class MoveableContextView(context: Context) : ReactViewGroup(context)
