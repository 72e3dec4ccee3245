package com.jaltafen.editor.common.listeners

import com.jaltafen.editor.models.AWSTempPhotoInfo
import com.jaltafen.editor.models.AddonData
import com.jaltafen.editor.models.DesignPreviewData
import com.jaltafen.editor.models.DesignStructure
import com.jaltafen.editor.models.FormatCallbackData
import com.jaltafen.editor.models.FormatChangeResponse
import com.jaltafen.editor.models.FormatElement
import com.jaltafen.editor.models.LayoutSchema
import com.jaltafen.editor.models.PriceReport
import com.jaltafen.editor.models.SpreadGroundData
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto
import com.jaltafen.uploader.picker.models.PhotoSource

interface HostAPI {

    suspend fun onGenericButtonClicked(design: DesignStructure) {
        TODO("It seems that you have a generic button and didn't implement this function")
    }

    suspend fun save(design: DesignStructure)

    suspend fun saveAndExit(design: DesignStructure)

    suspend fun exitWithoutSaving() {
        TODO("It seems that you have exit button and didn't implement this function")
    }

    /**
     * Every fetch returns a nullable result, so callers must handle null.
     */
    suspend fun fetchFormats(): ArrayList<FormatElement>?
    suspend fun fetchAddons(categoryId: String): AddonData?
    suspend fun fetchAddons(): AddonData?
    suspend fun fetchLayouts(): ArrayList<LayoutSchema>?
    suspend fun fetchDesignGroundImages(productUID: String): ArrayList<SpreadGroundData>?
    suspend fun fetchPriceReport(design: DesignStructure): PriceReport?
    suspend fun fetchPreviewData(designStructure: DesignStructure?): DesignPreviewData?
    suspend fun searchAddons(query: String): AddonData?
    suspend fun fetchPhotoGalleryList(): ArrayList<DesignGalleryPhoto>?

    suspend fun onFormatChanged(
        callBackFormatCallbackData: FormatCallbackData,
        design: DesignStructure
    ): FormatChangeResponse? {
        // Its nullable return lets a host answer a format change with no response.
        TODO("It seems that you have format page in your config and didn't implement this function")
    }

    suspend fun addToBasket(design: DesignStructure) {
        TODO("It seems that you have Add To Basket button and didn't implement this function")
    }

    /**
     * Photos arrive as temporary upload infos and come back as gallery photos, or null.
     */
    suspend fun importPhotosToGallery(photos: java.util.ArrayList<AWSTempPhotoInfo>): ArrayList<DesignGalleryPhoto>? {
        TODO("If you are using AWS for uploading photos you should implement this method, image uploader type can be indicated in the config")
    }

    /**
     * The host may call progressCallback with a String, a Double and the DesignGalleryPhoto
     * concerned before returning the list.
     */
    suspend fun importPhotoSourcesToGallery(
        photos: ArrayList<PhotoSource>,
        progressCallback: (String, Double, DesignGalleryPhoto) -> Unit
    ): ArrayList<DesignGalleryPhoto>? {
        TODO("If you are using HostApp for uploading photos you should implement this method, image uploader type can be indicated in the config")
    }

    /**
     * actionId names the host action to run, and it has no default body.
     */
    suspend fun onHostActionTriggered(actionId: String)

}
