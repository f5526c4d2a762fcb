/*
 * Holds per-item permission flags, each a nullable Boolean, and is Serializable; Moshi maps the
 * lowercase "accessoriginalauthor" key onto accessOriginalAuthor.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Absent flags take the defaults shown: false for most, null for actAsSender, accessOriginalAuthor
 * and sticky.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PermissionsResponse(
    val edit: Boolean? = false,
    val like: Boolean? = false,
    val share: Boolean? = false,
    val comment: Boolean? = false,
    val delete: Boolean? = false,
    val actAsSender: Boolean? = null,
    @Json(name = "accessoriginalauthor") val accessOriginalAuthor: Boolean? = null,
    val sticky: Boolean? = null,
    val manageApps: Boolean? = false,
    val manage: Boolean? = false
) : Serializable {
}
