/*
 * Names the item a comment is attached to, by id and type, as read from JSON.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class CommentTargetResponse(
        val id: String,
        val typeName: TargetTypeEnum
) : Serializable
