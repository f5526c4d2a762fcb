package app.wiki.article

import androidx.lifecycle.Observer
import app.chat.attachments.setAllOnClickListener
import app.feed.model.Sender

internal class WikiDetailObserver<T>(val fragment: WikiDetailsFragment) : Observer<T> {

    override fun onChanged(t: T) {
        // Any value that is neither a Sender nor null makes this cast throw.
        val page = t as Sender?
        fragment.senderInfo = page
        page?.run {
            fragment.webHelper.bindSenderAvatar(
                imageUrls.avatar,
                displayNameInitials, color,
                fragment.binding.pageAvatar.avatarSize,
                fragment.binding.pageAvatar.avatarTextSize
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
