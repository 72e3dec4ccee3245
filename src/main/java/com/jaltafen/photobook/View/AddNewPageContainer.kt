/*
 * Plain React Native view group with no added behaviour; AddNewPageContainerManager creates it.
 */
package com.jaltafen.photobook.View

import android.content.Context

import com.facebook.react.views.view.ReactViewGroup

class AddNewPageContainer(context: Context) : ReactViewGroup(context)
