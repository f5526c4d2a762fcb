/*
 * Carries the optional settings of this widget; every field may be null, and _hideMobile is passed
 * on to WidgetSettingsResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LatestWikiArticlesWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _appId: String?,
    val _senderId: String?,
    val _title: String?,
    val _articleCount: Int?
) : WidgetSettingsResponse(_hideMobile)
