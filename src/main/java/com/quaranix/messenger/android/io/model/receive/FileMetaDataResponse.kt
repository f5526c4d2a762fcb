/*
 * Holds the JSON form of one file's metadata: id, timestamps and entityId are required, while
 * contentType, extension and target may be null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FileMetaDataResponse(
    val id: String,
    val created: Long,
    val modified: Long,
    val contentType: String?,
    val extension: String?,
    val entityId: EntityIdResponse,
    val target: TargetResponse?
)
