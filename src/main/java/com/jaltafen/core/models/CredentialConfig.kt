/*
 * Holds optional credentials for AWS upload and for Facebook, Instagram and Google Photos sources
 * in one Parcelable config. Each safe getter returns its credentials, or throws
 * NotImplementedError if they were not supplied. Callers therefore read only the sources they
 * actually use.
 */
package com.jaltafen.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class CredentialConfig(
    private val awsConfig: AWSCredentials? = null,
    private val facebookCredentials: FacebookCredentials? = null,
    private val instagramCredentials: InstagramCredentials? = null,
    private val googlePhotoCredentials: GooglePhotoCredentials? = null
) :
    Parcelable {
    /**
     * The check runs on each read, not when the object is built, so a missing entry fails when
     * first used.
     */
    val safeAwsConfig: AWSCredentials get() =
        awsConfig ?: throw NotImplementedError("You are using aws uploader but did not provided aws secret in the config")

    val safeFacebookCredentials: FacebookCredentials get() =
        facebookCredentials
            ?: throw NotImplementedError("It seems that you have Facebook as image source provider but did not provided credentials in config")

    val safeGooglePhotoCredentials: GooglePhotoCredentials get() =
        googlePhotoCredentials
            ?: throw NotImplementedError("It seems that you have Google Photos as image source provider but did not provided credentials in config")

    val safeInstagramCredentials: InstagramCredentials get() =
        instagramCredentials
            ?: throw NotImplementedError("It seems that you have Instagram as image source provider but did not provided credentials in config")

}
