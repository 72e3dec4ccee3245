@file:JvmName("ProductTypeKt")

package com.jaltafen.editor.models.config

/**
 * This enum class defines the type of product shown in the Editor canvas.
 */
enum class ProductType(value: String) {
    mug(""),
    apparel(""),
    /**
     * Multi-word names take a snake_case string, for example phoneCase becomes phone_case.
     */
    phoneCase("phone_case"),
    acrylicWallArt("acrylic_wall_art"),
    aluminumWallArt("aluminum_wall_art"),
    brushedAluminumWallArt("brushed_aluminum_wall_art"),
    woodWallArt("wood_wall_art"),
    foamWallArt("foam_wall_art"),
    posterWallArt("poster_wall_art"),
    canvas("");
}

/**
 * Only phoneCase reserves preview space, 4; every other type returns null.
 */
fun ProductType.getLayoutPreviewSpace(): Int? {
    return when (this) {
        ProductType.phoneCase -> 4
        else -> null
    }
}
