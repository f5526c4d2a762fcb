/*
 * Moshi converter that maps a route string to a SocketRoute by testing exact names first and then
 * regex patterns, in fixed order. The first hit wins, anything unmatched becomes null, and writing
 * emits routeName.
 */
package com.quaranix.messenger.android.io.adapter

import androidx.annotation.Keep

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse.SocketRoute

@Keep
class SocketRouteAdapter {

    @FromJson
    fun fromJson(route: String): SocketRoute? {
        // The regex cases use containsMatchIn and unescaped dots, so they match anywhere and a dot
        // matches any character: "user.notification" becomes NotificationRoute, and "like.comment"
        // misses the first like pattern and reaches LikeCommentRoute.
        return when {
            route == "messaging" -> SocketRoute.MessagingRoute
            route == "timeline.item.created" -> SocketRoute.TimelineItemCreatedRoute
            route == "timeline.item.shared" -> SocketRoute.TimelineItemSharedRoute
            route == "timeline.item" -> SocketRoute.TimelineItemRoute
            "item\\..+\\..+\\.preview\\.status".toRegex().containsMatchIn(route)
                -> {
                // Keeps the whole string, for example "item.x.y.preview.status", since the pattern
                // allows any middle segments.
                SocketRoute.PreviewStatus(route)
            }
            route == "comment" -> SocketRoute.CommentRoute
            "like.(blog-article|timeline-item|wiki-article)".toRegex()
                .containsMatchIn(route) -> {
                SocketRoute.TimelineLike(route)
            }
            "like.comment".toRegex().containsMatchIn(route) -> {
                SocketRoute.LikeCommentRoute
            }
            "like.file".toRegex().containsMatchIn(route) -> {
                SocketRoute.LikeFileRoute
            }
            "notification".toRegex().containsMatchIn(route) -> {
                SocketRoute.NotificationRoute
            }
            else -> null
        }
    }

    @ToJson
    fun toJson(route: SocketRoute): String {
        return route.routeName
    }
}
