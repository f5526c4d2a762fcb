/*
 * Holds three required strings, id, slug and displayName; Java-serializable, with a generated
 * Moshi adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class LikeDetailsResponse(
    val id: String,
    val slug: String,
    val displayName: String
) : Serializable
