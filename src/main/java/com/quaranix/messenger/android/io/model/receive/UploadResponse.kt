package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Answer to a temporary upload; uid names the uploaded file in later requests.
 */
@Keep
@JsonClass(generateAdapter = true)
data class UploadResponse(val uid: String)
