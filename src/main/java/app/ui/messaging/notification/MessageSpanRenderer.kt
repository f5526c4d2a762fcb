/*
 * Builds the one-line preview text for a message. Deleted messages get a fixed string. Messages
 * with attachments become a spannable with an inline paperclip icon. Everything else defers to
 * NotificationTextRenderer and gets the sender's name as a prefix, unless it is a system
 * notification.
 */
package app.ui.messaging.notification

import android.app.Application
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

import app.feed.model.Contact
import app.feed.model.Message
import app.util.ContactMatcher
import app.util.dpToPx

import com.quaranix.zalando.engage.android.R

internal class MessageSpanRenderer(
    private val baseRenderer: NotificationTextRenderer,
    private val application: Application,
    private val contactUtils: ContactMatcher
) {

    fun render(message: Message, sender: Contact?): CharSequence {
        // Deleted messages return early: sender name and attachments are ignored, and only the
        // own-user check picks which string is shown.
        if (message.deleted) {
            return application.getString(
                if (contactUtils.isOwnUser(message.contact)) R.string.messaging_outgoing_deleted_message
                else R.string.messaging_incoming_deleted_message
            )
        }

        val ownUser = contactUtils.isOwnUser(message.contact)
        // The prefix is "you" plus the colon separator for the own user, the display name plus the
        // separator for another sender, and empty when there is no sender or the name is blank.
        val senderName = when {
            ownUser -> {
                application.getString(R.string.shared_you) + application.getString(R.string.colon_with_space)
            }
            sender != null -> {
                sender.displayName?.takeIf { it.isNotBlank() }?.let {
                    it.plus(application.getString(R.string.colon_with_space))
                }
            }
            else -> null
        }.orEmpty()

        return if (message.hasAttachments == true) {
            val ATTACHMENT_PLACEHOLDER = ":paperclip:"
            val icon = application.getDrawable(R.drawable.paperclip)
            val messageText = message.message.takeUnless { it.isNullOrBlank() }
                ?: application.getString(R.string.shared_attachment)

            val text = senderName + ATTACHMENT_PLACEHOLDER + " " + messageText
            // The placeholder sits right after the sender prefix, and the span covers exactly its
            // characters. For example, with the prefix "Ann: " (5 chars) it spans 5 to 16.
            val startIndex = text.indexOf(ATTACHMENT_PLACEHOLDER)
            val endIndex = startIndex + ATTACHMENT_PLACEHOLDER.length
            // The placeholder is replaced by the paperclip icon when the drawable is available
            val spannableString = SpannableStringBuilder(text).apply {
                if (icon != null) {
                    // The icon is given 12 x 12 bounds through dpToPx, since an ImageSpan sizes
                    // its drawing to the drawable's bounds.
                    icon.setBounds(
                        0,
                        0,
                        12.dpToPx(),
                        12.dpToPx()
                    )
                    setSpan(
                        ImageSpan(icon, ImageSpan.ALIGN_BASELINE),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            spannableString
        } else {
            val notificationText = baseRenderer.notificationText(message)
            // System notifications (a non-null type) are shown without a sender prefix; plain
            // messages get the prefix before their text.
            message.notificationType?.let { notificationText }
                ?: "$senderName$notificationText"
        }
    }
}
