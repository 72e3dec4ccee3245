/*
 * Parcelable holder for an AWS key, secret and bucket name.
 */
package com.jaltafen.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AWSCredentials(val awsKeyValue: String, val awsSecretValue: String, val awsBucketValue: String): Parcelable
