package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * What the current user may do in an app. An absent flag is read as not allowed.
 */
@Keep
@JsonClass(generateAdapter = true)
data class AppPermissionResponse(
    val createPost: Boolean? = false,
    val createArticle: Boolean? = false,
    val publishArticle: Boolean? = false,
    val manage: Boolean? = false
)
