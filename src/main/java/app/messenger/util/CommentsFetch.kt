package app.messenger.util

import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * Comments of the targets [ids] of [targetType] in sender [senderId], newest first: [limit] per
 * target from [start] on, with the permissions in [expand]. Each entry's totalElements is the
 * target's comment count.
 */
suspend fun CoyoApiInterface.fetchComments(
    targetType: String,
    senderId: String,
    ids: List<String>,
    start: Int? = null,
    limit: Int = 3,
    expand: String = "delete,like"
) = getComments(targetType, senderId, ids, null, "created,DESC", start, limit, expand)

/** The same request, with the API passed in. */
suspend fun fetchComments(api: CoyoApiInterface, targetType: String, senderId: String, ids: List<String>) =
    api.fetchComments(targetType, senderId, ids)
