package app.common.util

import app.messenger.util.fetchComments as fetchCommentsPage
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/** The first comments of each of [ids], for their comment counts (see app.messenger.util.fetchComments). */
suspend fun CoyoApiInterface.fetchComments(targetType: String, senderId: String, ids: List<String>) =
    fetchCommentsPage(targetType, senderId, ids)
