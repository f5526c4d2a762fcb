/*
 * Cover and avatar image URLs, both optional. EMPTY is a shared instance with both null, exposed
 * to Java as a static field.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class ImageUrls(
    val cover: String?,
    val avatar: String?
) : Serializable {
    companion object {
        @JvmField
        val EMPTY = ImageUrls(
            cover = null,
            avatar = null
        )
    }
}
