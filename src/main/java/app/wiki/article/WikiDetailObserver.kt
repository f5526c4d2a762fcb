/*
 * Stores each observed page on the fragment as senderInfo and, when it is non-null, draws its
 * avatar and makes the community group open that sender.
 */
package app.wiki.article

import androidx.lifecycle.Observer
import app.chat.attachments.setAllOnClickListener
import app.feed.model.Sender

internal class WikiDetailObserver<T>(val fragment: WikiDetailsFragment) : Observer<T> {

    override fun onChanged(t: T) {
        // Any value that is neither a Sender nor null makes this cast throw.
        val page = t as Sender?
        fragment.senderInfo = page
        // A null value clears senderInfo but leaves the earlier avatar and click listener in
        // place.
        page?.run {
            fragment.webHelper.displayAvatar(
                imageUrls.avatar,
                color,
                displayNameInitials.orEmpty(),
                fragment.binding.pageCommunityAvatar.avatarImage,
                fragment.binding.pageCommunityAvatar.initialsText
            )
            fragment.binding.pageCommunityGroup.setAllOnClickListener(
                WikiCommunityClickListener(
                    this,
                    this@WikiDetailObserver
                )
            )
        }
    }
}
