/*
 * Holds a single-file widget's settings: five optional hide flags, required file and sender ids,
 * and an optional title. _hideMobile is also passed to WidgetSettingsResponse's constructor.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SingleFileWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _hideDate: Boolean?,
    val _hideSender: Boolean?,
    val _hidePreview: Boolean?,
    val _hideDownload: Boolean?,
    val _fileId: String,
    val _senderId: String,
    val title: String?,
) : WidgetSettingsResponse(_hideMobile = _hideMobile)
