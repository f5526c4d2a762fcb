package app.feed.model

import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponse
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse

/**
 * A row of the notification table. Only id, messageKey, clicked, seen, created and typeName are
 * required; every other field is nullable and may be absent.
 */
data class NotificationEntity(
    @JvmField val id: String,
    @JvmField val author: NotificationAuthorResponse?,
    @JvmField val messageKey: String,
    @JvmField val messageArguments: NotificationMessageArgumentsResponse?,
    @JvmField val category: String?,
    @JvmField val clicked: Boolean,
    @JvmField val seen: Boolean,
    @JvmField val created: Long,
    @JvmField val excerpt: String?,
    @JvmField val typeName: String,
    @JvmField val targetId: String?,
    @JvmField val target: NotificationTargetResponse?
)
