package com.jaltafen.editor.editor

import android.graphics.Bitmap
import com.bumptech.glide.request.FutureTarget

// Blocks until Glide has finished loading the bitmap
internal suspend fun preloadBitmap(target: FutureTarget<Bitmap>): Bitmap = target.get()
