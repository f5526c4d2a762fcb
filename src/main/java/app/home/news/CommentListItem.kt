/*
 * Bundles a stored comment with its sender, mentioned contacts and attachments into one paged list
 * row, keyed by the comment's id.
 */
package app.home.news

import app.feed.model.Contact
import app.feed.model.Sender
import app.paging.ListItem
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment

data class CommentListItem(
    val comment: Comment,
    val sender: Sender,
    val mentions: List<Contact>,
    val attachments: List<Attachment>
) : ListItem() {

    override fun getKey() = comment.id
}
