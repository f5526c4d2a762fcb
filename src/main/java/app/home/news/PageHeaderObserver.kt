/*
 * Fills the news details header from the observed Sender: the avatar through the shared view
 * model, the display name, and a click handler on the whole header group. A null value leaves the
 * header unchanged.
 */
package app.home.news

import android.view.View
import androidx.lifecycle.Observer
import app.base.UrlNavigator
import app.chat.attachments.setAllOnClickListener
import app.feed.model.Sender
import app.ui.binding.FragmentNewsDetailsBinding

class PageHeaderObserver(private val headerBinding: FragmentNewsDetailsBinding, private val fragment: NewsDetailsFragment) : Observer<Sender> {
    override fun onChanged(value: Sender?) {
        if (value != null) {
            val sender: Sender = value
            fragment.sharedViewModel.displayPersonAvatar(sender.imageUrls.avatar, sender.displayNameInitials, sender.color, fragment.binding.pageCommunityAvatar.avatarImage, fragment.binding.pageCommunityAvatar.initialsText)
            headerBinding.pageOrCommunityName.text = sender.displayName
            headerBinding.pageCommunityGroup.setAllOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Going back comes before opening the sender, so the details screen is left
                    // before pageCache opens that sender.
                    fragment.requireActivity().onBackPressed()
                    fragment.pageCache.openSender(sender)
                }
            })
        }
    }
}
