/*
 * Connects a native editor view to React Native JavaScript and resolves the editor's data requests
 * through a request-and-reply handshake. The editor calls one of the HostAPI suspend methods. That
 * method stores its continuation in a slot, serializes any arguments to JSON strings with Jackson,
 * and emits a device event. JavaScript answers by setting a matching view prop, and the prop
 * setter parses the string, resumes the stored continuation and clears the slot. Plain props
 * supply the product, tools, language, colours and credentials, and setDesignStructure later reads
 * all of them at once to build the EditorConfig and start the editor.
 */
package com.jaltafen.NativeEditor

import android.util.Log
import android.widget.FrameLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.fasterxml.jackson.databind.ObjectMapper
import com.jaltafen.core.extension.Cryptography
import com.jaltafen.core.models.AWSCredentials
import com.jaltafen.core.models.CredentialConfig
import com.jaltafen.core.models.FacebookCredentials
import com.jaltafen.core.models.GooglePhotoCredentials
import com.jaltafen.core.models.InstagramCredentials
import com.jaltafen.editor.common.enums.EditorTools
import com.jaltafen.editor.common.enums.Language
import com.jaltafen.editor.common.listeners.HostAPI
import com.jaltafen.editor.editor.CustomFrame
import com.jaltafen.editor.editor.EditorActivity
import com.jaltafen.editor.editor.EditorManager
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
import com.jaltafen.editor.models.config.ActionButton
import com.jaltafen.editor.models.config.ActionButtons
import com.jaltafen.editor.models.config.ColorConfig
import com.jaltafen.editor.models.config.EditorConfig
import com.jaltafen.editor.models.config.ProductType
import com.jaltafen.editor.models.config.SpreadLayoutSchema
import com.jaltafen.editor.models.config.ThemeColor
import com.jaltafen.uploader.commom.enums.ImageSourceType
import com.jaltafen.uploader.commom.enums.ImageUploadType
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Serves as both the view manager that React Native uses to create CustomFrame views and the
 * HostAPI that those frames call back into. Each request kind has one continuation slot, so a
 * second call of the same kind before JavaScript answers replaces the earlier pending
 * continuation.
 */
class RNNativeEditorModuleView: SimpleViewManager<CustomFrame>(), HostAPI {

    /**
     * Holds the context from the most recent createViewInstance call; every emit casts it to
     * ReactContext, so a request made before any view exists fails with an exception.
     */
    var mCallerContext: ThemedReactContext? = null
    /**
     * Points to the most recently created frame; setDesignStructure does nothing until this is
     * set.
     */
    var mainFrame: CustomFrame? = null
    
    /**
     * Holds null when JavaScript passes an empty string, otherwise the parsed list; it is handed
     * to EditorActivity.getInstance unchanged.
     */
    var initialLayoutSchemes: ArrayList<SpreadLayoutSchema>? = null

    //AWS
    var awsKey: String = ""
    /**
     * The credential fields keep the exact strings JavaScript set; setDesignStructure passes each
     * one through Cryptography.encrypt only when it builds the editor config.
     */
    var awsSecret: String = ""
    var awsBucket: String = ""
    //Facebook
    var facebookAppId: String = ""
    var facebookClientToken: String = ""
    //Instagram
    var instagramAppId: String = ""
    var instagramSecret: String = ""
    var instagramRedirectUrl: String = ""
    //Google
    var googleClientId: String = ""
    var googleClientToken: String = ""
    /**
     * Starts empty and is filled by setMainTools from keywords found in a string.
     */
    var mainTools: Array<EditorTools> = arrayOf()
    /**
     * Stays mug unless setProductType finds one of its known names in the prop string.
     */
    var productType: ProductType = ProductType.mug
    /**
     * Falls back to en whenever setLanguage gets a code it does not list.
     */
    var language: Language = Language.en
    /**
     * The two colour strings are stored as given and become the light and dark accent of the
     * ThemeColor built in setDesignStructure.
     */
    var colorLight: String = ""
    var colorDark: String = ""

    //DesignStructure
    var designStructure: String = ""

    //Preview Data input
    var previewData: String = ""

    //Photo Gallery List input
    var photoGalleryList: String = ""

    //Layout input
    var layouts: String = ""

    //Formats input
    var formats: String = ""

    //Format changed data input
    var formatChangedData: String = ""

    //Addons input
    var addonData: String = ""

    //Design ground images
    var designGroundImages: String = ""

    //Price Report
    var priceReport: String = ""

    /**
     * Returns the name that JavaScript uses to find this native view component.
     */
    override fun getName(): String {
        return "RNNativeEditorModuleView"
    }

    /**
     * Creates the frame and records it and its context in fields, so the shared state always
     * reflects the most recently created view.
     */
    public override fun createViewInstance(reactContext: ThemedReactContext): CustomFrame {
        Log.d("------- Android - createViewInstance", "")
        mCallerContext = reactContext
        // Passes this manager as HostAPI, which is how the editor inside the frame reaches the
        // suspend request methods below.
        val mainFrame = CustomFrame(reactContext, this as HostAPI)
        mainFrame.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        // Stores the frame so that setDesignStructure can start the editor in it later.
        this.mainFrame = mainFrame
        return mainFrame
    }

    //addToBasketError
    private var addToBasketContinuation: Continuation<Unit>? = null
    /**
     * Fails a pending addToBasket call: resumeWithException makes the suspended call throw an
     * Exception that carries the given message.
     */
    @ReactProp(name = "addToBasketError")
    fun setAddToBasketError(view: CustomFrame, addToBasketError: String) {
        Log.d("------- Android - addToBasketError", addToBasketError)
        // Ignores an empty string, so resetting the prop to "" neither fails nor consumes a
        // pending call.
        if (addToBasketError == "") { return }
        // Clearing the slot right after resuming keeps a later prop change from resuming the same
        // continuation a second time, which would throw IllegalStateException.
        addToBasketContinuation?.resumeWithException(java.lang.Exception(addToBasketError))
        addToBasketContinuation = null
    }
    /**
     * Success path for addToBasket. Used as a trigger like closeEditor: any new number completes
     * the pending call.
     */
    @ReactProp(name = "addToBasketSuccess")
    fun setAddToBasketSuccess(view: CustomFrame, addToBasketSuccess: Double) {
        // A React Native prop setter runs only when the value changes, so JavaScript has to send a
        // different number each time to complete a call.
        Log.d("------- Android - addToBasketSuccess", addToBasketSuccess.toString())
        addToBasketContinuation?.resume(Unit)
        addToBasketContinuation = null
    }
    /**
     * Suspends until JS sets addToBasketSuccess or addToBasketError. The design goes out as
     * pretty-printed JSON under "design".
     */
    override suspend fun addToBasket(design: DesignStructure) = suspendCoroutine<Unit> { cont ->
        this.addToBasketContinuation = cont
        // The continuation is stored before the event goes out, so a reply from JavaScript always
        // finds a slot to resume.
        try {
            val mapper = ObjectMapper()
            // Jackson writes the whole design as one indented JSON string; JavaScript receives it
            // as a string field and has to parse it itself.
            val jsonString: String = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(design)

            val payload = Arguments.createMap().apply {
                putString("design", jsonString)
            }
            (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
                .emit("onAddToBasket", payload)
        } catch (exc: Exception) {
            // A serialization failure is only logged here; no event is emitted, and the stored
            // continuation stays in its slot.
            Log.e(EditorManager::class.simpleName, "Error while conversion", exc)
        }
    }

    //closeEditor
    @ReactProp(name = "closeEditor")
    fun setCloseEditor(view: CustomFrame, closeEditor: Double) {
        // Uses the number only as a trigger: any changed value closes the editor in the frame the
        // prop belongs to.
        Log.d("------- Android - setCloseEditor", closeEditor.toString())
        view.closeEditor()
    }

    //AddonData
    private var fetchAddonsContinuation: Continuation<AddonData>? = null
    /**
     * Each of the three addon request kinds has its own slot, but all three are answered through
     * the single addonData prop.
     */
    private var fetchAddonsForCategoryIdContinuation: Continuation<AddonData>? = null
    private var fetchAddonsQueryContinuation: Continuation<AddonData>? = null
    /**
     * Parses the JSON into AddonData and resumes only the first waiting slot, in the order
     * fetchAddons, then category fetch, then search. For example, if both fetchAddons() and
     * searchAddons("x") are pending, the first value resumes fetchAddons alone and the search
     * waits for the next change.
     */
    @ReactProp(name = "addonData")
    fun setAddonData(view: CustomFrame, addonData: String) {
        Log.d("------- Android - addonData", addonData)
        // An empty string returns before anything is stored or parsed.
        if (addonData == "") { return }
        // Unlike the other data setters, this one caches the string even when no call is waiting,
        // so reloadAddonData can replay it later.
        this.addonData = addonData
        val data = ObjectMapper().readValue(addonData, AddonData::class.java)
        if (fetchAddonsContinuation != null) {
            fetchAddonsContinuation?.resume(data)
            fetchAddonsContinuation = null
        }
        else if (fetchAddonsForCategoryIdContinuation != null) {
            fetchAddonsForCategoryIdContinuation?.resume(data)
            fetchAddonsForCategoryIdContinuation = null
        }
        else if (fetchAddonsQueryContinuation != null) {
            fetchAddonsQueryContinuation?.resume(data)
            fetchAddonsQueryContinuation = null
        }
    }
    /**
     * Emits onFetchAddons with an empty map and waits for the addonData prop.
     */
    override suspend fun fetchAddons() = suspendCoroutine<AddonData> { cont ->
        this.fetchAddonsContinuation = cont
        (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
            .emit("onFetchAddons", Arguments.createMap())
    }
    /**
     * Sends the category id as catId and is resolved by the same addonData prop as the other addon
     * requests.
     */
    override suspend fun fetchAddons(categoryId: String) = suspendCoroutine<AddonData> { cont ->
        this.fetchAddonsForCategoryIdContinuation = cont
        val payload = Arguments.createMap().apply {
            putString("catId", categoryId)
        }
        (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
            .emit("onFetchAddonsForCategoryId", payload)
    }

    //designGroundImages
    private var fetchDesignGroundImagesContinuation: Continuation<ArrayList<SpreadGroundData>>? = null
    /**
     * Turns a JSON array into an ArrayList of SpreadGroundData and resumes the pending request.
     */
    @ReactProp(name = "designGroundImages")
    fun setDesignGroundImages(view: CustomFrame, designGroundImages: String) {
        Log.d("------- Android - designGroundImages", designGroundImages)
        if (designGroundImages == "") { return }
        // The string is stored only when a request is waiting, so the cache always holds the last
        // value that was actually delivered.
        if (fetchDesignGroundImagesContinuation != null) {
            this.designGroundImages = designGroundImages
            // Jackson reads the JSON array into a typed Java array, and toCollection then copies
            // it into the ArrayList that the continuation expects.
            val array = ObjectMapper().readValue(this.designGroundImages, Array<SpreadGroundData>::class.java)
            val list = array.toCollection(ArrayList())
            fetchDesignGroundImagesContinuation?.resume(list)
            fetchDesignGroundImagesContinuation = null
        }
    }
    /**
     * Sends the product UID to JavaScript under productUID and suspends until designGroundImages
     * changes.
     */
    override suspend fun fetchDesignGroundImages(productUID: String) = suspendCoroutine<ArrayList<SpreadGroundData>> { cont ->
        this.fetchDesignGroundImagesContinuation = cont
        val payload = Arguments.createMap().apply {
            putString("productUID", productUID)
        }
        (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
            .emit("onFetchDesignGroundImages", payload)
    }

    //formats
    private var fetchFormatsContinuation: Continuation<ArrayList<FormatElement>>? = null
    /**
     * Follows the same parse-and-resume steps as setDesignGroundImages, but for FormatElement
     * arrays.
     */
    @ReactProp(name = "formats")
    fun setFormats(view: CustomFrame, formats: String) {
        Log.d("------- Android - formats", formats)
        if (formats == "") { return }
        // When no fetchFormats call is pending, the value is dropped and is not cached for
        // reloadFormats.
        if (fetchFormatsContinuation != null) {
            this.formats = formats
            val array = ObjectMapper().readValue(this.formats, Array<FormatElement>::class.java)
            val list = array.toCollection(ArrayList())
            fetchFormatsContinuation?.resume(list)
            fetchFormatsContinuation = null
        }
    }
    /**
     * Asks JavaScript for the format list through onFetchFormats, sending no arguments.
     */
    override suspend fun fetchFormats() = suspendCoroutine<ArrayList<FormatElement>> { cont ->
        this.fetchFormatsContinuation = cont
        (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
            .emit("onFetchFormats", Arguments.createMap())
    }

    //layouts
    private var fetchLayoutsContinuation: Continuation<ArrayList<LayoutSchema>>? = null
    /**
     * Parses a LayoutSchema array for a pending fetchLayouts; the value is ignored when nothing is
     * waiting.
     */
    @ReactProp(name = "layouts")
    fun setLayouts(view: CustomFrame, layouts: String) {
        Log.d("------- Android - layouts", layouts)
        if (layouts == "") { return }
        if (fetchLayoutsContinuation != null) {
            this.layouts = layouts
            val array = ObjectMapper().readValue(this.layouts, Array<LayoutSchema>::class.java)
            val list = array.toCollection(ArrayList())
            fetchLayoutsContinuation?.resume(list)
            fetchLayoutsContinuation = null
        }
    }
    /**
     * Emits onFetchLayouts and suspends until the layouts prop carries a non-empty, changed
     * string.
     */
    override suspend fun fetchLayouts() = suspendCoroutine<ArrayList<LayoutSchema>> { cont ->
        this.fetchLayoutsContinuation = cont
        (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
            .emit("onFetchLayouts", Arguments.createMap())
    }

    //photoGalleryList
    private var fetchPhotoGalleryListCallContinuation: Continuation<ArrayList<DesignGalleryPhoto>>? = null
    /**
     * Resolves fetchPhotoGalleryList with the parsed gallery photos and caches the string only
     * when a call was waiting.
     */
    @ReactProp(name = "photoGalleryList")
    fun setPhotoGalleryList(view: CustomFrame, photoGalleryList: String) {
        Log.d("------- Android - photoGalleryList", photoGalleryList)
        if (photoGalleryList == "") { return }
        if (fetchPhotoGalleryListCallContinuation != null) {
            this.photoGalleryList = photoGalleryList
            val array = ObjectMapper().readValue(this.photoGalleryList, Array<DesignGalleryPhoto>::class.java)
            val list = array.toCollection(ArrayList())
            fetchPhotoGalleryListCallContinuation?.resume(list)
            fetchPhotoGalleryListCallContinuation = null
        }
    }
    /**
     * The event name ends in Call, unlike the prop name photoGalleryList that answers it.
     */
    override suspend fun fetchPhotoGalleryList() = suspendCoroutine<ArrayList<DesignGalleryPhoto>> { cont ->
        this.fetchPhotoGalleryListCallContinuation = cont
        (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
            .emit("onFetchPhotoGalleryListCall", Arguments.createMap())
    }

    //previewData
    private var fetchPreviewDataContinuation: Continuation<DesignPreviewData>? = null
    /**
     * Fails a pending preview request with the given message; an empty string is ignored so that
     * the prop can be reset.
     */
    @ReactProp(name = "previewDataError")
    fun setPreviewDataError(view: CustomFrame, previewDataError: String) {
        Log.d("------- Android - previewDataError", previewDataError)
        if (previewDataError == "") { return }
        fetchPreviewDataContinuation?.resumeWithException(java.lang.Exception(previewDataError))
        fetchPreviewDataContinuation = null
    }
    /**
     * Success side of the preview handshake: it parses a single DesignPreviewData object, not an
     * array.
     */
    @ReactProp(name = "previewData")
    fun setPreviewData(view: CustomFrame, previewData: String) {
        Log.d("------- Android - previewData", previewData)
        if (previewData == "") { return }
        if (fetchPreviewDataContinuation != null) {
            this.previewData = previewData
            // The result is one object even though the local variable is named array.
            val array = ObjectMapper().readValue(this.previewData, DesignPreviewData::class.java)
            fetchPreviewDataContinuation?.resume(array)
            fetchPreviewDataContinuation = null
        }
    }
    /**
     * Accepts a null design; Jackson then writes the JSON literal null as the designStructure
     * string.
     */
    override suspend fun fetchPreviewData(designStructure: DesignStructure?) = suspendCoroutine<DesignPreviewData> { cont ->
        this.fetchPreviewDataContinuation = cont
        try {
            val mapper = ObjectMapper()
            val jsonString: String = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(designStructure)

            val payload = Arguments.createMap().apply {
                putString("designStructure", jsonString)
            }
            (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
                .emit("onFetchPreviewData", payload)
        } catch (exc: Exception) {
            Log.e(EditorManager::class.simpleName, "Error while conversion", exc)
        }
    }

    //priceReport
    private var fetchPriceReportContinuation: Continuation<PriceReport>? = null
    /**
     * Parses a single PriceReport object for a pending fetchPriceReport and caches the string only
     * on delivery.
     */
    @ReactProp(name = "priceReport")
    fun setPriceReport(view: CustomFrame, priceReport: String) {
        Log.d("------- Android - priceReport", priceReport)
        if (priceReport == "") { return }
        if (fetchPriceReportContinuation != null) {
            this.priceReport = priceReport
            val array = ObjectMapper().readValue(this.priceReport, PriceReport::class.java)
            fetchPriceReportContinuation?.resume(array)
            fetchPriceReportContinuation = null
        }
    }
    /**
     * Sends the design as pretty-printed JSON under design and suspends until the priceReport prop
     * arrives.
     */
    override suspend fun fetchPriceReport(design: DesignStructure) = suspendCoroutine<PriceReport> { cont ->
        this.fetchPriceReportContinuation = cont
        try {
            val mapper = ObjectMapper()
            val jsonString: String = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(design)

            val payload = Arguments.createMap().apply {
                putString("design", jsonString)
            }
            (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
                .emit("onFetchPriceReport", payload)
        } catch (exc: Exception) {
            Log.e(EditorManager::class.simpleName, "Error while conversion", exc)
        }
    }

    //importPhotosToGallery
    private var importPhotosToGalleryContinuation: Continuation<ArrayList<DesignGalleryPhoto>>? = null
    /**
     * Answers importPhotosToGallery with the gallery photos that JavaScript returns; this string
     * is never cached and no reload prop replays it.
     */
    @ReactProp(name = "importedPhotos")
    fun setImportedPhotos(view: CustomFrame, importedPhotos: String) {
        Log.d("------- Android - importedPhotos", importedPhotos)
        if (importedPhotos == "") { return }
        if (importPhotosToGalleryContinuation != null) {
            val array = ObjectMapper().readValue(importedPhotos, Array<DesignGalleryPhoto>::class.java)
            val list = array.toCollection(ArrayList())
            // Only the first element is checked: an empty url there fails the whole call with an
            // empty message. For example, [{url:""},{url:"a"}] fails, and [{url:"a"},{url:""}]
            // succeeds with both entries.
            if (list[0].url == "") {
                importPhotosToGalleryContinuation?.resumeWithException(java.lang.Exception(""))
            }
            else {
                importPhotosToGalleryContinuation?.resume(list)
            }
            importPhotosToGalleryContinuation = null
        }
    }
    /**
     * Serializes the list of temporary upload infos as one JSON array string under photos.
     */
    override suspend fun importPhotosToGallery(photos: ArrayList<AWSTempPhotoInfo>) = suspendCoroutine<ArrayList<DesignGalleryPhoto>> { cont ->
        this.importPhotosToGalleryContinuation = cont
        try {
            val mapper = ObjectMapper()
            val jsonString: String = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(photos)

            val payload = Arguments.createMap().apply {
                putString("photos", jsonString)
            }
            (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
                .emit("onImportPhotosToGallery", payload)
        } catch (exc: Exception) {
            Log.e(EditorManager::class.simpleName, "Error while conversion", exc)
        }
    }

    //onFormatChanged
    private var onFormatChangedContinuation: Continuation<FormatChangeResponse>? = null
    /**
     * Resolves onFormatChanged with a FormatChangeResponse; the string is cached only when a call
     * was waiting.
     */
    @ReactProp(name = "formatChangedData")
    fun setFormatChangedData(view: CustomFrame, formatChangedData: String) {
        Log.d("------- Android - formatChangedData", formatChangedData)
        if (formatChangedData == "") { return }
        if (onFormatChangedContinuation != null) {
            this.formatChangedData = formatChangedData
            val data = ObjectMapper().readValue(this.formatChangedData, FormatChangeResponse::class.java)
            onFormatChangedContinuation?.resume(data)
            onFormatChangedContinuation = null
        }
    }
    /**
     * The callback data and the design are serialized separately, so JavaScript receives two
     * independent JSON strings.
     */
    override suspend fun onFormatChanged(callBackFormatCallbackData: FormatCallbackData, design: DesignStructure) = suspendCoroutine<FormatChangeResponse> { cont ->
        this.onFormatChangedContinuation = cont
        try {
            val mapper = ObjectMapper()
            // The same mapper is used for both writes; if either write fails, nothing is emitted.
            val callBackDataJson: String = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(callBackFormatCallbackData)
            val designJson: String = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(design)

            val payload = Arguments.createMap().apply {
                putString("callBackData", callBackDataJson)
                putString("design", designJson)
            }
            (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
                .emit("onOnFormatChanged", payload)
        } catch (exc: Exception) {
            Log.e(EditorManager::class.simpleName, "Error while conversion", exc)
        }
    }

    //onHostActionTriggered
    override suspend fun onHostActionTriggered(actionId: String) {
        // Fire-and-forget: it emits the action id and returns without waiting for any prop reply.
        val payload = Arguments.createMap().apply {
            putString("actionID", actionId)
        }
        (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
            .emit("onOnHostActionTriggered", payload)
    }

    //save
    override suspend fun save(design: DesignStructure) {
        // Emits onSave with the design JSON and returns right away; no prop reports whether the
        // save succeeded.
        try {
            val mapper = ObjectMapper()
            val jsonString: String = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(design)

            val payload = Arguments.createMap().apply {
                putString("design", jsonString)
            }
            (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
                .emit("onSave", payload)
        } catch (exc: Exception) {
            Log.e(EditorManager::class.simpleName, "Error while conversion", exc)
        }
    }

    //saveAndExit
    override suspend fun saveAndExit(design: DesignStructure) {
        // Same as save except for the event name onSaveAndExit; closing the editor happens only if
        // JavaScript later changes closeEditor.
        try {
            val mapper = ObjectMapper()
            val jsonString: String = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(design)

            val payload = Arguments.createMap().apply {
                putString("design", jsonString)
            }
            (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
                .emit("onSaveAndExit", payload)
        } catch (exc: Exception) {
            Log.e(EditorManager::class.simpleName, "Error while conversion", exc)
        }
    }

    //searchAddons
    override suspend fun searchAddons(query: String) = suspendCoroutine<AddonData> { cont ->
        this.fetchAddonsQueryContinuation = cont
        // Fills the third addon slot, which setAddonData resumes only when neither of the other
        // two addon slots is waiting.
        val payload = Arguments.createMap().apply {
            putString("query", query)
        }
        (mCallerContext as ReactContext).getJSModule(RCTDeviceEventEmitter::class.java)
            .emit("onFetchAddonsQuery", payload)
    }

    //reloadAddonData
    @ReactProp(name = "reloadAddonData")
    fun setReloadAddonData(view: CustomFrame, reloadAddonData: Double) {
        Log.d("------- Android - reloadAddonData", reloadAddonData.toString())
        // Prop setters run only on change, so JavaScript changes this number to replay the cached
        // addon string without sending it again; an empty cache returns early.
        setAddonData(view, addonData)
    }

    //reloadDesignGroundImages
    @ReactProp(name = "reloadDesignGroundImages")
    fun setReloadDesignGroundImages(view: CustomFrame, reloadDesignGroundImages: Double) {
        Log.d("------- Android - reloadDesignGroundImages", reloadDesignGroundImages.toString())
        // Replays the last delivered ground-image string; it resolves something only if a new
        // fetch is waiting at that moment.
        setDesignGroundImages(view, designGroundImages)
    }

    //reloadFormatChangedData
    @ReactProp(name = "reloadFormatChangedData")
    fun setReloadFormatChangedData(view: CustomFrame, reloadFormatChangedData: Double) {
        Log.d("------- Android - reloadFormatChangedData", reloadFormatChangedData.toString())
        setFormatChangedData(view, formatChangedData)
    }

    //reloadFormats
    @ReactProp(name = "reloadFormats")
    fun setReloadFormats(view: CustomFrame, reloadFormats: Double) {
        Log.d("------- Android - reloadFormats", reloadFormats.toString())
        setFormats(view, formats)
    }

    //reloadLayouts
    @ReactProp(name = "reloadLayouts")
    fun setReloadLayouts(view: CustomFrame, reloadLayouts: Double) {
        Log.d("------- Android - reloadLayouts", reloadLayouts.toString())
        setLayouts(view, layouts)
    }

    //reloadPhotoGalleryList
    @ReactProp(name = "reloadPhotoGalleryList")
    fun setReloadPhotoGalleryList(view: CustomFrame, reloadPhotoGalleryList: Double) {
        Log.d("------- Android - reloadPhotoGalleryList", reloadPhotoGalleryList.toString())
        setPhotoGalleryList(view, photoGalleryList)
    }

    //reloadPreviewData
    @ReactProp(name = "reloadPreviewData")
    fun setReloadPreviewData(view: CustomFrame, reloadPreviewData: Double) {
        Log.d("------- Android - reloadPreviewData", reloadPreviewData.toString())
        setPreviewData(view, previewData)
    }

    //reloadPriceReport
    @ReactProp(name = "reloadPriceReport")
    fun setReloadPriceReport(view: CustomFrame, reloadPriceReport: Double) {
        Log.d("------- Android - reloadPriceReport", reloadPriceReport.toString())
        // Like the other reload triggers, this one re-runs the matching setter with the cached
        // string, so a pending price request gets the previous report.
        setPriceReport(view, priceReport)
    }

    //AWS
    @ReactProp(name = "awsKey")
    fun setAwsKey(view: CustomFrame, awsKey: String) {
        // Credential setters only store values; changes made after setDesignStructure do not reach
        // an editor that has already started.
        this.awsKey = awsKey
    }
    @ReactProp(name = "awsSecret")
    fun setAwsSecret(view: CustomFrame, awsSecret: String) {
        this.awsSecret = awsSecret
    }
    @ReactProp(name = "awsBucket")
    fun setAwsBucket(view: CustomFrame, awsBucket: String) {
        this.awsBucket = awsBucket
    }
    //Facebook
    @ReactProp(name = "facebookAppId")
    fun setFacebookAppId(view: CustomFrame, facebookAppId: String) {
        this.facebookAppId = facebookAppId
    }
    @ReactProp(name = "facebookClientToken")
    fun setFacebookClientToken(view: CustomFrame, facebookClientToken: String) {
        this.facebookClientToken = facebookClientToken
    }
    //Instagram
    @ReactProp(name = "instagramAppId")
    fun setInstagramAppId(view: CustomFrame, instagramAppId: String) {
        this.instagramAppId = instagramAppId
    }
    @ReactProp(name = "instagramSecret")
    fun setInstagramSecret(view: CustomFrame, instagramSecret: String) {
        this.instagramSecret = instagramSecret
    }
    @ReactProp(name = "instagramRedirectUrl")
    fun setInstagramRedirectUrl(view: CustomFrame, instagramRedirectUrl: String) {
        this.instagramRedirectUrl = instagramRedirectUrl
    }
    //Google
    @ReactProp(name = "googleClientId")
    fun setGoogleClientId(view: CustomFrame, googleClientId: String) {
        this.googleClientId = googleClientId
    }
    @ReactProp(name = "googleClientToken")
    fun setGoogleClientToken(view: CustomFrame, googleClientToken: String) {
        this.googleClientToken = googleClientToken
    }
    /**
     * Maps keywords to tools by substring search, and the result order is fixed by the checks
     * below rather than by the input. For example, "text,image" gives [IMAGE, TEXT], and an empty
     * string gives no tools.
     */
    @ReactProp(name = "mainTools")
    fun setMainTools(view: CustomFrame, mainTools: String) {
        Log.d("------- Android - mainTools", mainTools)
        var tools: MutableList<EditorTools> = mutableListOf()
        // contains is case-sensitive, so "Image" adds nothing.
        if (mainTools.contains("image")) { tools.add(EditorTools.IMAGE) }
        if (mainTools.contains("text")) { tools.add(EditorTools.TEXT) }
        if (mainTools.contains("sticker")) { tools.add(EditorTools.STICKER) }
        if (mainTools.contains("layout")) { tools.add(EditorTools.LAYOUT) }
        if (mainTools.contains("format")) { tools.add(EditorTools.FORMAT) }
        this.mainTools = tools.toTypedArray()
    }
    /**
     * Parses a JSON array of layout schemes for the first editor start; an empty string resets the
     * field to null.
     */
    @ReactProp(name = "initialLayoutSchemes")
    fun setInitialLayoutSchemes(view: CustomFrame, initialLayoutSchemes: String) {
        Log.d("------- Android - initialLayoutSchemes", initialLayoutSchemes)
        if (initialLayoutSchemes == "") { this.initialLayoutSchemes = null; return }
        val array = ObjectMapper().readValue(initialLayoutSchemes, Array<SpreadLayoutSchema>::class.java)
        this.initialLayoutSchemes = array.toCollection(ArrayList())
    }
    /**
     * Uses independent case-sensitive substring checks, so the last matching check wins: "mug
     * apparel" ends as apparel. A string with no known name leaves the previous value in place.
     */
    @ReactProp(name = "productType")
    fun setProductType(view: CustomFrame, productType: String) {
        Log.d("------- Android - productType", productType)
        if (productType.contains("mug")) { this.productType = ProductType.mug }
        if (productType.contains("apparel")) { this.productType = ProductType.apparel }
        if (productType.contains("phoneCase")) { this.productType = ProductType.phoneCase }
        if (productType.contains("canvas")) { this.productType = ProductType.canvas }
        if (productType.contains("acrylicWallArt")) { this.productType = ProductType.acrylicWallArt }
        if (productType.contains("aluminumWallArt")) { this.productType = ProductType.aluminumWallArt }
        if (productType.contains("brushedAluminumWallArt")) { this.productType = ProductType.brushedAluminumWallArt }
        if (productType.contains("foamWallArt")) { this.productType = ProductType.foamWallArt }
        if (productType.contains("posterWallArt")) { this.productType = ProductType.posterWallArt }
        if (productType.contains("woodWallArt")) { this.productType = ProductType.woodWallArt }
    }
    /**
     * Matches exact codes only. For example, "de-AT" maps to de, and "es-MX" or "en-US" fall
     * through to en.
     */
    @ReactProp(name = "language")
    fun setLanguage(view: CustomFrame, language: String) {
        when(language) {
            "br", "pt-BR" -> { this.language = Language.ptBR }
            "cl", "es" -> { this.language = Language.es }
            "cs", "cs-CZ" -> { this.language = Language.cs }
            "da", "dk", "dk-DK" -> { this.language = Language.da }
            "de", "de-AT", "de-CH", "de-DE" -> { this.language = Language.de }
            "es-CL", "es-ES" -> { this.language = Language.es }
            "fr", "fr-BE", "fr-CA", "fr-CH", "fr-FR" -> { this.language = Language.fr }
            "it", "it-IT" -> { this.language = Language.it }
            "nb", "nb-NO", "no", "no-NO" -> { this.language = Language.no }
            "nl", "nl-BE", "nl-NL" -> { this.language = Language.nl }
            "pl", "pl-PL" -> { this.language = Language.pl }
            "pt", "pt-PT" -> { this.language = Language.pt }
            "sv" -> { this.language = Language.sv }
            "sv-SE" -> { this.language = Language.svSE }
            else -> { this.language = Language.en }
        }
    }
    /**
     * The colour strings are not validated here; they are passed into ThemeColor as given.
     */
    @ReactProp(name = "colorLight")
    fun setColorLight(view: CustomFrame, colorLight: String) {
        Log.d("------- Android - colorLight", colorLight)
        this.colorLight = colorLight
    }
    @ReactProp(name = "colorDark")
    fun setColorDark(view: CustomFrame, colorDark: String) {
        Log.d("------- Android - colorDark", colorDark)
        this.colorDark = colorDark
    }

    //DesignStructure
    @ReactProp(name = "designStructure")
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Builds the complete editor configuration from the props stored so far and starts the editor
     * in the frame. Props that arrive after this call have no effect until designStructure changes
     * again.
     */
    fun setDesignStructure(view: CustomFrame, designStructure: String) {
        Log.d("------- Android - designStructure", designStructure)
        // An empty string neither starts the editor nor replaces the stored design.
        if (designStructure == "") { return }
        // Without a created frame the design is dropped entirely and not even cached.
        if (mainFrame != null) {
            this.designStructure = designStructure

            // Always offers all four image sources, whatever props were set.
            val imageUploadTypes = arrayOf<ImageSourceType>(
                ImageSourceType.LOCAL,
                ImageSourceType.FACEBOOK,
                ImageSourceType.INSTAGRAM,
                ImageSourceType.GOOGLE_PHOTOS
            )
            val themeColor = ColorConfig(
                accentColor = ThemeColor(light = colorLight, dark = colorDark)
            )
            // Every credential goes through Cryptography.encrypt, including empty strings; the
            // crypto exceptions listed in @Throws come from these calls.
            val credentials = CredentialConfig(
                awsConfig = AWSCredentials(
                    awsKeyValue = Cryptography.encrypt(awsKey),
                    awsSecretValue = Cryptography.encrypt(awsSecret),
                    awsBucketValue = Cryptography.encrypt(awsBucket)
                ),
                facebookCredentials = FacebookCredentials(
                    facebookAppId = Cryptography.encrypt(facebookAppId),
                    facebookClientToken = Cryptography.encrypt(facebookClientToken)
                ),
                instagramCredentials = InstagramCredentials(
                    instagramAppId = Cryptography.encrypt(instagramAppId),
                    instagramSecret = Cryptography.encrypt(instagramSecret),
                    instagramRedirectUrl = Cryptography.encrypt(instagramRedirectUrl)
                ),
                googlePhotoCredentials = GooglePhotoCredentials(
                    googleClientId = Cryptography.encrypt(googleClientId),
                    googleClientToken = Cryptography.encrypt(googleClientToken)
                )
            )
            // The button layout is fixed here and cannot be configured through props.
            val buttons = ActionButtons(
                topLeft = arrayListOf(ActionButton.SaveAndExit),
                topRight = arrayListOf(ActionButton.Preview, ActionButton.AddToBasket),
                bottomRight = arrayListOf(ActionButton.MiniPrice(true))
            )
            // Dark mode is always off and uploads always use AWS; the other fields come from the
            // stored props.
            val config = EditorConfig(
                productType = productType,
                mainTools = mainTools,
                imageSources = imageUploadTypes,
                colorConfig = themeColor,
                language = language,
                isDarkModeAllowed = false,
                actionButtons = buttons,
                imageUploadType = ImageUploadType.AWS,
                credentialConfig = credentials
            )

            // mCallerContext is non-null here whenever mainFrame is set, because
            // createViewInstance assigns both.
            val fragment = EditorActivity.getInstance(
                context = mCallerContext!!,
                designResponseInString = designStructure,
                editorConfig = config,
                initialLayoutSchemes = initialLayoutSchemes
            )
            // Each non-empty, changed designStructure creates a new fragment and starts it in the
            // most recently created frame.
            mainFrame!!.startEditor(fragment)
        }
    }
}
