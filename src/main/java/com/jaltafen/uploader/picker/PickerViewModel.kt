/*
 * Routes picker requests to the Google Photos, Facebook, Instagram or local album source, and
 * turns provider callback results into observable album, image and login streams. The caller first
 * picks a source with setCurrentIndex, then calls initClient, login and the fetch methods, each of
 * which branches on that index; an index matching no case does nothing. Provider callbacks convert
 * raw albums and media into Album and RemoteImage lists. Albums go to albumsSubject, while media
 * and login outcomes go to SingleLiveEvent holders. Selected images live in a companion-level
 * BehaviorSubject list that every instance shares and mutates in place.
 */
package com.jaltafen.uploader.picker

import android.app.Application
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel

import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.jaltafen.core.extension.Cryptography
import com.jaltafen.uploader.commom.SingleLiveEvent
import com.jaltafen.uploader.commom.enums.ImageSourceType
import com.jaltafen.uploader.picker.models.Album
import com.jaltafen.uploader.picker.models.Image
import com.jaltafen.uploader.picker.models.RemoteImage
import com.jaltafen.uploader.picker.models.Resource
import com.jaltafen.uploader.picker.providers.facebook.FacebookPhotosProvider
import com.jaltafen.uploader.picker.providers.facebook.FacebookProviderCallback
import com.jaltafen.uploader.picker.providers.facebook.facebookmodels.FacebookResponse
import com.jaltafen.uploader.picker.providers.google.GooglePhotoProvider
import com.jaltafen.uploader.picker.providers.google.GoogleProviderCallback
import com.jaltafen.uploader.picker.providers.instagram.InstagramPhotoProvider
import com.jaltafen.uploader.picker.providers.instagram.InstagramProviderCallback
import com.jaltafen.uploader.picker.providers.instagram.model.MediaData
import com.jaltafen.uploader.picker.providers.local.AlbumRepo
import com.jaltafen.uploader.picker.providers.local.LocalAlbumProvider
import com.jaltafen.uploader.picker.providers.local.model.AlbumItem
import com.jaltafen.uploader.picker.providers.local.model.AlbumSetting
import com.jaltafen.uploader.upload.UploadInitiator
import com.google.photos.types.proto.Album as GoogleAlbum
import com.google.photos.types.proto.MediaItem
import com.mbieniek.facebookimagepicker.facebook.models.FacebookAlbum
import com.mbieniek.facebookimagepicker.facebook.models.FacebookPicture

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class PickerViewModel(application: Application) : AndroidViewModel(application), GoogleProviderCallback, FacebookProviderCallback, InstagramProviderCallback {

    /**
     * Filter settings forwarded to every local album repo call; a null value is passed through as
     * is.
     */
    var setting: AlbumSetting? = null

    private val loginObservable = SingleLiveEvent<Resource<Any?>>()
    private val albumsObservable = SingleLiveEvent<Resource<ArrayList<Album>>>()

    /**
     * Every remote album result and failure is pushed here; as a PublishSubject it gives late
     * subscribers none of the earlier emissions.
     */
    private val albumsSubject = PublishSubject.create<Resource<ArrayList<Album>>>()
    private val mediaItemObservable = SingleLiveEvent<Resource<List<RemoteImage>>>()

    private val googlePhotoProvider = GooglePhotoProvider.instance
    private val facebookPhotosProvider = FacebookPhotosProvider.getInstance()
    private val instagramPhotoProvider = InstagramPhotoProvider.instance

    private val albumRepo: AlbumRepo
    /**
     * Holds the album last chosen through selectAlbum and replays it to each new subscriber.
     */
    val currentAlbumItem = BehaviorSubject.create<AlbumItem>()

    /**
     * Selected source, compared against ImageSourceType values by every dispatching method; it
     * stays 0 until setCurrentIndex runs.
     */
    private var index: Int = 0

    /**
     * Gathers Facebook photos across paged requests until the final page posts them all.
     */
    private val facebookImageList: ArrayList<FacebookPicture> = arrayListOf()

    init {
        albumRepo = LocalAlbumProvider(application)
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances and outlives any one of them;
         * the list inside is changed in place and then re-emitted.
         */
        val multipleSelectMedia = BehaviorSubject.createDefault(mutableListOf<Image>())
    }

    //converting albums
    private fun convertAlbum(googleAlbumList: ArrayList<GoogleAlbum>? = null,
                             facebookAlbumList: List<FacebookAlbum>? = null): ArrayList<Album> {

        // Only the Google and Facebook branches add entries, so any other index yields an empty
        // list; the list argument for the active source must be non-null.
        val albumArrayList = arrayListOf<Album>()

        when (index) {

            ImageSourceType.GOOGLE_PHOTOS.value -> {
                googleAlbumList!!.forEach { album ->
                    albumArrayList.add(Album(album.id, album.coverPhotoBaseUrl, album.title))
                }
            }
            // Each Facebook album gets a thumbnail URL built from its coverPhotoId and the current
            // access token; with no token, %s writes the text null into the URL.
            ImageSourceType.FACEBOOK.value -> facebookAlbumList!!.let {
                it.forEach { album ->
                    albumArrayList.add(Album(
                        album.id.toString(),
                        String.format("https://graph.facebook.com/%d/picture?type=thumbnail&access_token=%s", album.coverPhotoId,
                            AccessToken.getCurrentAccessToken()?.token),
                        album.name
                    ))
                }
            }
        }

        return albumArrayList
    }//end of fun

    //converting images
    private fun convertImages(googleMediaList: ArrayList<MediaItem>? = null,
                              facebookImageList: List<FacebookPicture>? = null,
                              instagramMediaList: List<MediaData>? = null): ArrayList<RemoteImage> {

        // Each item becomes an unselected RemoteImage tagged with its source; an index matching no
        // branch returns an empty list.
        val mediaArrayList = arrayListOf<RemoteImage>()

        when (index) {

            ImageSourceType.GOOGLE_PHOTOS.value -> {
                googleMediaList!!.forEach { mediaItem ->
                    mediaArrayList.add(RemoteImage(mediaItem.baseUrl, false, ImageSourceType.GOOGLE_PHOTOS))
                }
            }

            ImageSourceType.FACEBOOK.value -> {
                facebookImageList!!.let {
                    it.forEach { mediaItem ->
                        mediaArrayList.add(RemoteImage(mediaItem.sourceUrl, false, ImageSourceType.FACEBOOK))
                    }
                }
            }

            ImageSourceType.INSTAGRAM.value -> {
                // A null Instagram list yields an empty result, but each item's mediaUrl must be
                // non-null.
                instagramMediaList?.forEach { mediaData ->
                    mediaArrayList.add(RemoteImage(mediaData.mediaUrl!!, false, ImageSourceType.INSTAGRAM))
                }
            }
        }

        return mediaArrayList
    }//end of fun


    /**
     * Credentials come from the upload config and are decrypted before the SDK receives them;
     * initClient calls this before starting the Facebook provider.
     */
    private fun initFacebookSDK() {
        val facebookAppId = UploadInitiator.mCredentialConfig?.safeFacebookCredentials?.facebookAppId ?: ""
        FacebookSdk.setApplicationId(Cryptography.decrypt(facebookAppId))
        FacebookSdk.setClientToken(Cryptography.decrypt(UploadInitiator.mCredentialConfig?.safeFacebookCredentials?.facebookClientToken ?: ""))
        FacebookSdk.sdkInitialize(getApplication())
    }


    //fetching all album list
    fun getAlbums() {
        // Instagram has no album step, so only Google and Facebook are asked; results come back
        // through the album callbacks.
        when (index) {
            ImageSourceType.GOOGLE_PHOTOS.value -> googlePhotoProvider.getAlbums()
            ImageSourceType.FACEBOOK.value -> facebookPhotosProvider.getAlbums()
        }
    }

    //fetching local albums
    fun getLocalAlbums() = albumRepo.getAlbums(setting)

    fun getMediaItem(albumId: String) {

        // Results arrive asynchronously through the media callbacks; the Instagram branch ignores
        // albumId and lists all media.
        when (index) {
            ImageSourceType.GOOGLE_PHOTOS.value -> googlePhotoProvider.getMediaItem(albumId)

            ImageSourceType.FACEBOOK.value -> {
                // Clearing first keeps photos from a previously opened album out of the new paged
                // result.
                facebookImageList.clear()
                facebookPhotosProvider.getMediaItems(albumId)
            }
            ImageSourceType.INSTAGRAM.value -> instagramPhotoProvider.getMediaList()
        }
    }//end of fun


    fun handleSignInResult(data: Intent?) {
        // Facebook login is not handled here, so only Google and Instagram consume the returned
        // Intent.
        when (index) {
            ImageSourceType.GOOGLE_PHOTOS.value -> googlePhotoProvider.handleSignInResult(data)
            ImageSourceType.INSTAGRAM.value ->  instagramPhotoProvider.handleSignInResult(data)
        }
    }

    fun initClient() {

        when (index) {
            // Each provider receives this view model as its callback, so its results land in the
            // override methods below.
            ImageSourceType.GOOGLE_PHOTOS.value -> googlePhotoProvider.initProvider(getApplication(), this)
            ImageSourceType.FACEBOOK.value -> {
                initFacebookSDK()
                facebookPhotosProvider.initProvider(getApplication(), this)
            }
            ImageSourceType.INSTAGRAM.value -> instagramPhotoProvider.initProvider(getApplication(), this)
        }
    }

    fun isAllSelected(imageList: ArrayList<Image>): Boolean {
        // True only when every image in imageList is already selected; an empty imageList gives
        // true, and a null value gives false.
        return multipleSelectMedia.value?.containsAll(imageList) ?: false
    }

    fun isSelect(image: Image): Boolean {
        return multipleSelectMedia.value?.contains(image) ?: false
    }

    fun loadAlbums() =
        albumRepo.fetchAlbums(setting).doOnComplete {
            val albumItem = albumRepo.getAlbumItemSync("ALL_MEDIA_ALBUM_NAME", setting)!!
            selectAlbum(albumItem)
        }

    fun login(resultLauncher: ActivityResultLauncher<Intent>, fragment: Fragment? = null) {
        when (index) {
            ImageSourceType.GOOGLE_PHOTOS.value -> googlePhotoProvider.handleGoogleLogin(resultLauncher)
            // Facebook login needs a fragment, so callers choosing Facebook must pass one.
            ImageSourceType.FACEBOOK.value -> facebookPhotosProvider.facebookLoginAndRequestPermission(fragment!!)
            ImageSourceType.INSTAGRAM.value -> instagramPhotoProvider.login(resultLauncher)
        }
    }



    fun observeAlbums() = albumsObservable

    fun observeAlbumsSubject() = albumsSubject

    fun observeLogin() = loginObservable


    fun observeMediaItem() = mediaItemObservable


    //on authorization not provided
    override fun onAuthorizationError() {
        // An authorization error is reported on the media stream rather than the album stream.
        mediaItemObservable.postValue(Resource.authorizationFailed())
    }

    override fun onFacebookAlbumFailed() {
        albumsSubject.onNext(Resource.error("", null))
    }

    override fun onFacebookAlbumReceived(albumList: List<FacebookAlbum>?) {

        val albumArrayList = convertAlbum(null, albumList)
        albumsSubject.onNext(Resource.success("", albumArrayList))
    }

    override fun onFacebookAuthorisationFailed() {
        albumsSubject.onNext(Resource.authorizationFailed())
    }

    //facebook login failed
    override fun onFacebookLoginFailed() {
        loginObservable.postValue(Resource.error("", null))
    }

    //facebook login successful
    override fun onFacebookLoginSuccessful() {
        loginObservable.postValue(Resource.success("", null))
    }

    //on album error
    override fun onGoogleAlbumFailed(message: String) {
        albumsSubject.onNext(Resource.error(message, null))
    }


    override fun onGoogleAlbumReceived(albumList: ArrayList<GoogleAlbum>) {

        albumsSubject?.onNext(Resource.success("", convertAlbum(albumList, null)))
    }

    override fun onGoogleAuthorizationFailed(exception: Exception?) {
        albumsSubject.onNext(Resource.authorizationFailed())
    }

    override fun onGoogleLoginFailed() {
        loginObservable.postValue(Resource.error("", null))
    }

    override fun onGoogleLoginSuccessful() {
        loginObservable.postValue(Resource.success("", null))
    }

    override fun onGoogleMediaItemFailed(message: String) {
        mediaItemObservable.postValue(Resource.error(message, null))
    }

    override fun onGoogleMediaItemsReceived(mediaList: java.util.ArrayList<MediaItem>) {
        mediaItemObservable.postValue(Resource.success("", convertImages(mediaList, null, null)))
    }

    /**
     * Unlike the other login failure callbacks, this one passes its throwable along in the error
     * resource.
     */
    override fun onLoginFailed(exception: Throwable) {
        loginObservable.postValue(Resource.error("", exception))
    }

    override fun onLoginSuccess() {
        loginObservable.postValue(Resource.success("", null))
    }


    override fun onMediaItemFailed() {
        mediaItemObservable.postValue(Resource.error("", null))
    }

    /**
     * Facebook photos arrive a page at a time and pile up in facebookImageList. A non-empty page
     * with paging info asks for the page after its cursor. Results are posted when a page
     * comes back empty or without paging info, so that page is what ends the fetch and delivers
     * everything gathered.
     */
    override fun onMediaItemsReceived(facebookResponse: FacebookResponse) {

        // The page's list must be non-null; it is appended before the paging check so that the
        // final post includes it.
        facebookImageList.addAll(facebookResponse.facebookImageList!!)

        // a non-empty page asks for the next one; an empty page ends the paging
        facebookResponse.paging?.let {

            if (!facebookResponse.facebookImageList.isNullOrEmpty()) {
                facebookPhotosProvider.getMediaItems(facebookResponse.albumId!!, facebookResponse.paging?.cursors?.after)
            }
        }

        // For example, pages of 25, 25 and then 0 photos trigger three requests and one post of 50
        // images; a single page without paging info posts just that page.
        if (facebookResponse.facebookImageList.isNullOrEmpty() || facebookResponse.paging == null) {
            mediaItemObservable.postValue(Resource.success("", convertImages(null, facebookImageList, null)))
        }
    }

    override fun onMediaListReceived(mediaList: List<MediaData>?) {
        mediaItemObservable.postValue(Resource.success("", convertImages(null, null, mediaList)))
    }

    override fun onMediaRequestFailed(t: Throwable) {
        // The throwable is not passed on, so observers see the same error as onMediaItemFailed.
        mediaItemObservable.postValue(Resource.error("", null))
    }

    fun selectAlbum(album: AlbumItem) {
        currentAlbumItem.onNext(album)
    }

    fun selectDeselectAll(imageList: ArrayList<Image>, checked: Boolean) {

        // Changes the shared list in place and re-emits that same list so subscribers see the
        // update; a null value leaves everything unchanged.
        val allImage = multipleSelectMedia.value ?: return

        if (checked) {
            allImage.addAll(imageList)
        } else {
            // removeAll drops every entry equal to any image in imageList.
            allImage.removeAll(imageList)
        }

        multipleSelectMedia.onNext(allImage)
    }

    fun selectMedia(image: Image) {

        val allImage = multipleSelectMedia.value ?: return

        // Toggles membership: an unselected image is added, and an already selected one is
        // removed.
        if (!allImage.contains(image)) {
            allImage.add(image)
        } else {
            allImage.remove(image)
        }

        multipleSelectMedia.onNext(allImage)
    }

    fun setCurrentIndex(index: Int) {
        // Must be set before initClient, login or any fetch, since they all branch on it; changing
        // it does not clear facebookImageList or any posted results.
        this.index = index
    }
}
