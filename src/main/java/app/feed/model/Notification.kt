package app.feed.model

import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponse
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse

/**
 * Only id, messageKey, clicked, seen, created and typeName are required; every other field is
 * nullable and may be absent.
 */
data class Notification(
    val id: String,
    val author: NotificationAuthorResponse?,
    val messageKey: String,
    val messageArguments: NotificationMessageArgumentsResponse?,
    val category: String?,
    val clicked: Boolean,
    val seen: Boolean,
    val created: Long,
    val excerpt: String?,
    val typeName: String,
    val targetId: String?,
    val target: NotificationTargetResponse?
)
