/*
 * Maps a features JSON object onto seven optional FeaturesResponseData entries. The @Json names
 * bind properties to JSON keys that mix underscore and hyphen spellings, while analytics uses its
 * property name unchanged as its key.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FeaturesResponse(
    val analytics: FeaturesResponseData?,
    @Json(name = "engage_homepages") val engageHomepagesPermission: FeaturesResponseData?,
    @Json(name = "voice_messaging") val voiceMessaging: FeaturesResponseData?,
    @Json(name = "delete_message") val deleteMessage: FeaturesResponseData?,
    @Json(name = "engage-widget-layout-view") val widgetLayoutView: FeaturesResponseData?,
    @Json(name = "engage-show-widget-layout") val showWidgetLayout: FeaturesResponseData?,
    @Json(name = "styles_css") val stylesCSS: FeaturesResponseData?
)
