/*
 * Parcelable holder for an Instagram app id, secret and redirect URL.
 */
package com.jaltafen.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class InstagramCredentials(
    val instagramAppId: String,
    val instagramSecret: String,
    val instagramRedirectUrl: String
) : Parcelable
