/*
 * Turns one raw websocket text frame into a typed model. It first reads the frame with the base
 * adapter to learn its route. For the messaging, comment and timeline-item routes it reads the
 * frame again to learn its event, and the injected adapter chosen that way parses the string a
 * last time. Callers get Any? and must check the concrete type; null means the route, or a needed
 * event, could not be read.
 */
package com.quaranix.messenger.android.io.adapter

import androidx.annotation.Keep

import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse.SocketRoute
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelLeaveResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketMessageCreatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketNotificationResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketPreviewStatusResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.JsonAdapter

import java.io.IOException

/**
 * Each constructor adapter parses one payload shape; the base adapter serves for routing and also
 * as the fallback result.
 */
@Keep
class SocketAdapter(
    private val baseBaseResponseAdapter: JsonAdapter<WebSocketBaseResponse>,
    private val messageCreatedAdapter: JsonAdapter<WebSocketMessageCreatedResponse>,
    private val channelStatusUpdatedAdapter: JsonAdapter<WebSocketChannelStatusUpdatedResponse>,
    private val channelUpdatedAdapter: JsonAdapter<WebSocketChannelUpdatedResponse>,
    private val channelLeaveAdapter: JsonAdapter<WebSocketChannelLeaveResponse>,
    private val previewStatusAdapter: JsonAdapter<WebSocketPreviewStatusResponse>,
    private val commentCreatedAdapter: JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Created>,
    private val commentUpdatedAdapter: JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Updated>,
    private val commentDeletedAdapter: JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Deleted>,
    private val commentReportedAdapter: JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Reported>,
    private val timelineLikeAdapter: JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse>,
    private val commentLikeAdapter: JsonAdapter<WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse>,
    private val timelineItemUpdatedAdapter: JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse>,
    private val timelineItemDeletedAdapter: JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse>,
    private val timelineItemReportedAdapter: JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse>,
    private val notificationAdapter: JsonAdapter<WebSocketNotificationResponse>,
    private val timelineItemCreatedAdapter: JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated>,
    private val fileLikeAdapter: JsonAdapter<WebSocketResponse.FileLikeWebSocketResponse.LikeResponse>
) {

    // Parses the same string up to three times: route, then event where the branch splits by
    // event, then the chosen adapter. Malformed JSON surfaces as Moshi's IOException, not as null.
    @Throws(IOException::class)
    fun fromJson(json: String): Any? {
        return when (baseBaseResponseAdapter.fromJson(json)?.route) {
            SocketRoute.MessagingRoute -> {
                // events are dispatched by their position in SocketEvent
                when (baseBaseResponseAdapter.fromJson(json)?.event?.ordinal) {
                    // SocketEventAdapter turns an unknown event string into a null event, so such
                    // a messaging frame yields null here.
                    null -> null
                    // Because the match is on ordinal, inserting or reordering SocketEvent
                    // constants changes which adapter each event reaches; today position 3 goes to
                    // channelUpdatedAdapter.
                    0, 1 -> messageCreatedAdapter.fromJson(json)
                    2 -> channelStatusUpdatedAdapter.fromJson(json)
                    3 -> channelUpdatedAdapter.fromJson(json)
                    4 -> channelLeaveAdapter.fromJson(json)
                    else -> baseBaseResponseAdapter.fromJson(json)
                }
            }

            is SocketRoute.PreviewStatus -> {
                previewStatusAdapter.fromJson(json)
            }

            is SocketRoute.CommentRoute -> {
                when (baseBaseResponseAdapter.fromJson(json)?.event?.ordinal) {
                    null -> null
                    // Ordinals 6 to 8 map to deleted, updated and reported here and, in the same
                    // order, in the timeline-item branch below.
                    5 -> commentCreatedAdapter.fromJson(json)
                    6 -> commentDeletedAdapter.fromJson(json)
                    7 -> commentUpdatedAdapter.fromJson(json)
                    8 -> commentReportedAdapter.fromJson(json)
                    else -> baseBaseResponseAdapter.fromJson(json)
                }
            }

            is SocketRoute.TimelineLike -> {
                timelineLikeAdapter.fromJson(json)
            }

            is SocketRoute.LikeCommentRoute -> {
                commentLikeAdapter.fromJson(json)
            }

            is SocketRoute.LikeFileRoute -> {
                fileLikeAdapter.fromJson(json)
            }

            is SocketRoute.TimelineItemCreatedRoute -> {
                timelineItemCreatedAdapter.fromJson(json)
            }

            is SocketRoute.TimelineItemSharedRoute -> {
                // The frame body is not parsed: a new ItemShared built with no arguments is
                // returned, so no field of the frame reaches the caller.
                WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared()
            }

            SocketRoute.TimelineItemRoute -> {
                when (baseBaseResponseAdapter.fromJson(json)?.event?.ordinal) {
                    // This branch has no null case, so an unreadable event falls to else and
                    // yields the base response rather than null.
                    6 -> timelineItemDeletedAdapter.fromJson(json)
                    7 -> timelineItemUpdatedAdapter.fromJson(json)
                    8 -> timelineItemReportedAdapter.fromJson(json)
                    else -> baseBaseResponseAdapter.fromJson(json)
                }
            }

            is SocketRoute.NotificationRoute -> {
                notificationAdapter.fromJson(json)
            }

            // Routes that SocketRouteAdapter does not recognise decode to null and end here.
            null -> null
        }
    }
}
