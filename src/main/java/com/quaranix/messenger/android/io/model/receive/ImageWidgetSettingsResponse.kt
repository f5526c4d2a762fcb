/*
 * Models an image widget's settings with all-nullable properties, and hands _hideMobile to the
 * WidgetSettingsResponse base constructor.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ImageWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _url: String?,
    val _image: WidgetImageResponse?,
    val _linkTarget: Boolean?
) : WidgetSettingsResponse(_hideMobile)
