/*
 * Models the common envelope of a web socket message: a uid, a route naming the stream the message
 * belongs to, and an event naming what happened. The class is open so that per-event responses
 * extend it and inherit these fields with their default values.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.core.data.common.subscription.model.mapping.MapEnumValueMapper
import app.util.EnumValueMapper
import app.util.EnumValueMapping
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
open class WebSocketBaseResponse(
    val uid: String = "",
    val route: SocketRoute? = null,
    val event: SocketEvent? = null
) {
    /**
     * The fixed routes are singleton objects, while PreviewStatus and TimelineLike carry a route
     * name that is known only at runtime.
     */
    sealed class SocketRoute(open val routeName: String) {
        object MessagingRoute : SocketRoute("messaging")
        object CommentRoute : SocketRoute("comment")
        object LikeCommentRoute : SocketRoute("like.comment")
        object LikeFileRoute : SocketRoute("like.file")
        object TimelineItemCreatedRoute : SocketRoute("timeline.item.created")
        object TimelineItemSharedRoute : SocketRoute("timeline.item.shared")
        object TimelineItemRoute : SocketRoute("timeline.item")
        object NotificationRoute : SocketRoute("notification")
        /**
         * routeName is overridden to return value, the same string that is passed to the parent
         * constructor.
         */
        data class PreviewStatus(val value: String) : SocketRoute(value) {
            override val routeName: String
                get() = value
        }

        data class TimelineLike(val value: String) : SocketRoute(value) {
            override val routeName: String
                get() = value
        }
    }

    enum class SocketEvent(val value: String) {
        MESSAGE_CREATED("messageCreated"),
        MESSAGE_UPDATED("messageUpdated"),
        CHANNEL_STATUS_UPDATED("channelStatusUpdated"),
        CHANNEL_UPDATED("channelUpdated"),
        CHANNEL_LEAVE("channelLeave"),
        /**
         * COMMENT_CREATED maps to the bare string created, not to a commentCreated form.
         */
        COMMENT_CREATED("created"),
        DELETED("deleted"),
        UPDATED("updated"),
        REPORTED("reported");

        companion object : EnumValueMapping<SocketEvent, String> {
            /**
             * Maps each wire string to its constant. The strings are all distinct, so no entry
             * overwrites another in associateBy.
             */
            override val lookup: EnumValueMapper<SocketEvent, String> =
                MapEnumValueMapper(SocketEvent.values().associateBy { it.value })
        }
    }
}
