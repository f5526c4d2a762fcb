/*
 * Maps a message's notification type to a localized line of text, falling back to the message
 * body.
 */
package app.ui.messaging.notification

import android.content.res.Resources

import app.feed.model.Message

import com.quaranix.messenger.android.io.model.NotificationType
import com.quaranix.zalando.engage.android.R

internal class NotificationTextRenderer(private val resources: Resources) {
    fun notificationText(message: Message): CharSequence {
        // Membership events fill one placeholder from notificationArg1; a name change fills two,
        // from notificationArg1 and notificationArg2. Unknown types show their raw type value.
        val text = when (message.notificationType) {
            is NotificationType.MemberJoin -> {
                resources.getString(R.string.messaging_notification_member_join, message.notificationArg1)
            }
            is NotificationType.MemberLeave -> {
                resources.getString(R.string.messaging_notification_member_leave, message.notificationArg1)
            }
            is NotificationType.MemberDisabled -> {
                resources.getString(R.string.messaging_notification_member_disabled, message.notificationArg1)
            }
            is NotificationType.NameChange -> {
                resources.getString(
                    R.string.messaging_notification_name_change,
                    message.notificationArg1,
                    message.notificationArg2
                )
            }
            is NotificationType.UnknownNotificationType -> {
                message.notificationType.type
            }
            null -> null
        }

        // A null type, or a null result, yields the message text, or an empty string when that is
        // null too.
        return text ?: message.message.orEmpty()
    }
}
