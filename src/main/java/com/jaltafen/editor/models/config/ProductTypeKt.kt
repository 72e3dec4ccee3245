@file:JvmName("ProductTypeKt")

package com.jaltafen.editor.models.config

/**
 * Only phoneCase reserves preview space, 4; every other type returns null.
 */
fun ProductType.getLayoutPreviewSpace(): Int? {
    return when (this) {
        ProductType.phoneCase -> 4
        else -> null
    }
}
