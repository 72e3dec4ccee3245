/*
 * Declares how local albums are loaded and read. fetchAlbums does the loading as a Completable.
 * getAlbums hands out the list as a BehaviorSubject, which gives each new subscriber the latest
 * value. getAlbumItem and getAlbumItemSync look up one album by name, with the setting as filter.
 */
package com.jaltafen.uploader.picker.providers.local

import com.jaltafen.uploader.picker.providers.local.model.AlbumItem
import com.jaltafen.uploader.picker.providers.local.model.AlbumSetting
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Albums of the device's media, filtered by an [AlbumSetting].
 */
interface AlbumRepo {
    fun fetchAlbums(setting: AlbumSetting?): Completable

    fun getAlbumItem(name: String, setting: AlbumSetting?): Observable<AlbumItem?>

    fun getAlbumItemSync(name: String, settings: AlbumSetting?): AlbumItem?

    fun getAlbums(setting: AlbumSetting?): BehaviorSubject<List<AlbumItem>>
}
