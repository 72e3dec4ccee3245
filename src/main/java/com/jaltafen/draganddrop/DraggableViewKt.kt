package com.jaltafen.draganddrop

private const val TAG = "DraggableView"
