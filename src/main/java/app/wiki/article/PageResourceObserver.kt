package app.wiki.article

import androidx.lifecycle.Observer
import app.feed.model.Sender

/**
 * Shows the page or workspace that owns the article in the header: its avatar and name. The
 * fragment keeps the sender for the author's avatar and the privacy text. Null senders are ignored.
 */
internal class PageResourceObserver(private val fragment: WikiDetailsFragment) : Observer<Sender> {

    override fun onChanged(sender: Sender?) {
        if (sender == null) return
        fragment.senderInfo = sender
        with(fragment.binding) {
            fragment.webHelper.displayPersonAvatar(
                sender.imageUrls.avatar,
                sender.displayNameInitials,
                sender.color,
                pageCommunityAvatar.avatarImage,
                pageCommunityAvatar.initialsText
            )
            pageOrCommunityName.text = sender.displayName
        }
    }
}
