package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Localization keys and arguments for a title and a body, plus a teaser image.
 *
 * @property titleLocKey The localization key of the title
 * @property titleLocArgs The args for the title localization
 * @property bodyLocKey The localization key of the body
 * @property bodyLocArgs The args for the body localization
 * @property teaserImageUrl The teaser image url
 */
@JsonClass(generateAdapter = true)
@Keep
data class Localization(
    val titleLocKey: String? = null,
    val titleLocArgs: ArrayList<String>? = null,
    val bodyLocKey: String? = null,
    val bodyLocArgs: ArrayList<String>? = null,
    val teaserImageUrl: String? = null,
) : Serializable
