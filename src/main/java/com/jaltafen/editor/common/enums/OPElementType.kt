/*
 * Lists the option element types that a product format can contain, in blank-line groups, and maps
 * each one to the FormatOptionType that FormatOptionType.from returns for it. Names must match
 * incoming type names exactly, case included, because from looks them up with valueOf.
 */
package com.jaltafen.editor.common.enums

import com.jaltafen.editor.common.enums.FormatOptionType.titleImage
import com.jaltafen.editor.common.enums.FormatOptionType.titleImageDescription
import com.jaltafen.editor.common.enums.FormatOptionType.titleOnly
import com.jaltafen.editor.common.enums.FormatOptionType.titlePrice
import com.jaltafen.editor.common.enums.FormatOptionType.titlePriceColor
import com.jaltafen.editor.common.enums.FormatOptionType.titlePriceDescription

enum class OPElementType {

    OpMugType,
    OpMugSize,
    OpMugPrintArea,
    OpMugColor,
    GarmentSize,
    GarmentColor,

    PhoneBrand,
    PhoneModel,
    PhonecaseSubstrate,

    Orientation,
    PaperFormat,
    CanvasThicknessType,
    CanvasFormat,
    poster_binding,
    FoamColor,
    WoodThickness,
    FinishType,
    MetallicFormat,
    AcrylicFormat;

    companion object {
        /**
         * Holds an entry for each of the 19 constants, so from returns the mapped value and
         * ignores its flags; for example, PaperFormat gives titlePrice. The map is a mutable var
         * in the companion, shared by every caller, and removing an entry makes from fall back to
         * its flag checks.
         */
        var opFormatMap: HashMap<OPElementType, FormatOptionType> = hashMapOf(
            OpMugType to titleOnly,
            OpMugSize to titleOnly,
            OpMugPrintArea to titleOnly,
            OpMugColor to titlePriceColor,
            GarmentSize to titleOnly,
            GarmentColor to titlePriceColor,
            PhoneBrand to titleOnly,
            PhoneModel to titleOnly,
            PhonecaseSubstrate to titlePriceDescription,
            Orientation to titleOnly,
            PaperFormat to titlePrice,
            FinishType to titleImage,
            MetallicFormat to titlePrice,
            WoodThickness to titleImage,
            poster_binding to titleImageDescription,
            FoamColor to titleImage,
            CanvasThicknessType to titleImage,
            CanvasFormat to titlePrice,
            AcrylicFormat to titlePrice
        )
    }
}
