/*
 * Bundles one comment with its optional sender and its attachments so they travel together.
 */
package app.contact.sync

import app.feed.model.Sender
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment

data class CommentAttachmentSender(
    val comment: Comment,
    val sender: Sender?,
    val attachments: List<Attachment>
)
