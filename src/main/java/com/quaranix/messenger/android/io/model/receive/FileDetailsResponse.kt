/*
 * Holds the JSON body describing one file or folder and converts it into the FileDetails record
 * used by persistence, filling defaults for fields the server may omit.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FileDetailsResponse(
    val id: String,
    val name: String?,
    val folder: Boolean?,
    val typeName: String?,
    val contentType: String?,
    val target: TargetResponse,
    val length: Long?,
    val description: String?,
    val senderId: String?,
    val displayName: String?,
    val created: Long,
    val modified: Long,

    val subscriptionInfo: SubscriptionInfoResponse?,
    val parent: FileParentResponse?,
    val appRoot: Boolean?,
    @Json(name = "_permissions") val permissions: PermissionsResponse?
) {
    /**
     * A null senderId becomes an empty string and a null folder becomes false. Parent and
     * subscriptionInfo are reduced to their id and token, and target is not carried over.
     */
    fun toFileDetails() = FileDetails(
        id = id,
        senderId = senderId.orEmpty(),
        name = name,
        displayName = displayName,
        created = created,
        modified = modified,
        typeName = typeName,
        contentType = contentType,
        description = description,
        length = length,
        folder = folder ?: false,
        parentId = parent?.id,
        appRoot = appRoot,
        subscriptionToken = subscriptionInfo?.token,
        // likes start empty, the comment count starts at zero
        likeCountResponse = LikeCountResponse.EMPTY,
        commentCount = 0,
        permissions = permissions
    )
}
