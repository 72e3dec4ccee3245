package com.jaltafen.editor.models.config

import android.os.Parcelable
import com.jaltafen.core.models.CredentialConfig
import com.jaltafen.editor.common.enums.EditorTools
import com.jaltafen.editor.common.enums.Language
import com.jaltafen.uploader.commom.enums.ImageSourceType
import com.jaltafen.uploader.commom.enums.ImageUploadType
import kotlinx.parcelize.Parcelize

/**
 * These are the configuration options used to customize the Editor features and UX.
 * @param productType is the type of product to be customized
 * @param mainTools is the list of tools available in the main menu of the Editor
 * @param isDarkModeAllowed indicates whether the user can switch the UX color mode
 * @param imageSources is the list of image source types that the user can add images from
 * @param actionButtons is the configuration of the customizable top header buttons
 * @param language is the default language of the app
 */
@Parcelize
data class EditorConfig(
    var productType: ProductType,
    var mainTools: Array<EditorTools>,
    var imageSources: Array<ImageSourceType>,
    var colorConfig: ColorConfig,
    var language: Language,
    var isDarkModeAllowed: Boolean,
    var actionButtons: ActionButtons,
    var imageUploadType: ImageUploadType? = null,
    var credentialConfig: CredentialConfig? = null
) : Parcelable
