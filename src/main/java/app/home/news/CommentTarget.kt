package app.home.news

import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService

/**
 * Something that can be commented on, liked and subscribed to.
 */
interface CommentTarget {
    val id: String
    val senderId: String?
    val permissions: PermissionsResponse?
    val subscribedForNotifications: Boolean

    /** The id that comments, likes and subscriptions are filed under. */
    val realTargetId: String
    val commentSubscriptionToken: String?
    val targetType: TargetTypeEnum

    /** The web socket topic that carries like updates for this target. */
    fun subscriptionDestination(): WebSocketService.Topic
}
