/*
 * Fills the header of a timeline item: the author and recipient names, the relative creation time,
 * the author avatar, a visibility icon and the share indicator. bindItem is the entry point. It
 * stores the item and callback, then takes the author, recipient and timestamp either from the
 * item's share response or from the item itself, depending on item type. For community and shared
 * types it lays out the names itself. For all other types it hands off to bindSenders.
 * setShareType is shared by both paths to set the globe, lock or no icon beside the time.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.chat.attachments.HeaderMenuClickListener
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.feed.model.Contact
import app.feed.model.TimelineItem
import app.home.timeline.SenderClickListener
import app.home.timeline.FileItemActions
import app.util.formatRelativeTime
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.zalando.engage.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimelineHeaderView : RelativeLayout, KoinComponent {

    /**
     * Set only by bindItem. Reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var item: TimelineItem
    var itemCallback: FileItemActions? = null
    private val sharedPrefStorage: SessionPreferences by inject()

    /** The session preferences this header reads the current user from. */
    internal val sharedPref: SessionPreferences get() = sharedPrefStorage
    val imageLoader: ContactImageLoader by inject()
    /**
     * Read from the session preferences on first access and kept for the life of this view.
     */
    private val currentUserId by lazy { sharedPrefStorage.userId }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        LayoutInflater.from(context).inflate(R.layout.view_timeline_header, this, true)
        // The more-menu listener is handed this header view itself.
        findViewById<ImageView>(R.id.moreImageView).setOnClickListener(HeaderMenuClickListener(this, context))
    }

    /**
     * Only "page" and "workspace" senders get an icon. It is a globe when public is exactly true;
     * false or null gives the lock. Any other type, or a null sender, clears the icon.
     */
    private fun setShareType(shareTo: SenderItemResponse?) {
        if (shareTo != null && (shareTo.typeName == "page" || shareTo.typeName == "workspace")) {
            if (shareTo.public == true) {
                findViewById<TextView>(R.id.createdTextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_globe, 0, 0, 0)
            } else {
                findViewById<TextView>(R.id.createdTextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_n200_24dp, 0, 0, 0)
            }
        } else {
            findViewById<TextView>(R.id.createdTextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    fun bindSenders(author: SenderItemResponse?, shareTo: SenderItemResponse?) {
        findViewById<TextView>(R.id.authorNameTextView).text = author?.displayName

        // The recipient shows only when one exists and its id differs from the author's. With a
        // null author, the recipient still shows unless its id is also null.
        val sharedReceipient = shareTo != null && (author?.id != shareTo.id)

        findViewById<ImageView>(R.id.separator)
                .apply { visibility = if (sharedReceipient) View.VISIBLE else View.GONE }

        findViewById<TextView>(R.id.recipientNameTextView)
                .apply {
                    visibility = if (sharedReceipient) View.VISIBLE else View.GONE
                    text = shareTo?.displayName
                }

        setShareType(shareTo)

        // bindSenders always hides the share indicator, whereas the community/shared path in
        // bindItem always shows it.
        findViewById<ImageView>(R.id.timelineHeaderShareIndicator).visibility = View.GONE
    }

    fun showAvatar() {
        findViewById<View>(R.id.timelineHeaderAvatarInclude).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.timelineHeaderProgressBar).visibility = View.GONE
    }

    fun bindItem(item: TimelineItem, callback: FileItemActions, onClickSender: SenderClickListener) {
        itemCallback = callback
        this.item = item
        var authorSenderItem: SenderItemResponse?
        var receiverSender: SenderItemResponse?
        var created: Long

        // For shared, snapped and file items, the author, recipient and time describe the share
        // rather than the item. A missing share response gives null senders and a creation time of
        // 0.
        when (item.itemType) {
            TimelineItemType.SHARED_WITH_THREAD,
            TimelineItemType.SHARED_POST,
            TimelineItemType.SNAPPED_IMAGE,
            TimelineItemType.SNAPPED_VIDEO,
            TimelineItemType.SNAPPED_AUDIO,
            TimelineItemType.FILE -> {
                authorSenderItem = item.relevantShareResponse?.author
                receiverSender = item.relevantShareResponse?.recipient
                created = item.relevantShareResponse?.created ?: 0
            }
            else -> {
                authorSenderItem = item.author
                receiverSender = item.recipient
                created = item.created
            }
        }

        // INVISIBLE rather than GONE keeps the menu's space in the layout for shared posts.
        findViewById<ImageView>(R.id.moreImageView).visibility = if (item.itemType != TimelineItemType.SHARED_POST) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.createdTextView).text = formatRelativeTime(created, resources)
        // The avatar is only drawn when the author has an avatar URL.
        authorSenderItem?.imageUrls?.avatar?.let { authorAvatarUrl ->
            val initials = authorSenderItem.displayNameInitials.orEmpty()
            val colorName = authorSenderItem.color.orEmpty()
            val isUser = authorSenderItem.typeName == "user"
            // Users go through displayAvatar with a Contact built only from initials, colour and
            // avatar; its id and name are left empty. Any other sender type uses
            // displayPersonAvatar with the same values.
            if (isUser) {
                val contact = Contact(
                        id = "",
                        displayName = "",
                        displayNameInitials = initials,
                        color = colorName,
                        avatar = authorAvatarUrl
                )
                imageLoader.displayAvatar(contact,
                        findViewById(R.id.avatar_view_image),
                        findViewById(R.id.avatar_view_initials_text))
            } else {
                imageLoader.displayPersonAvatar(authorAvatarUrl, initials, colorName,
                        findViewById(R.id.avatar_view_image),
                        findViewById(R.id.avatar_view_initials_text))
            }
        }

        // The listeners capture the chosen author and recipient, and either may be null when it
        // reaches onClickSender.
        findViewById<TextView>(R.id.authorNameTextView).setOnClickListener { onClickSender.onClick(authorSenderItem) }
        findViewById<TextView>(R.id.recipientNameTextView).setOnClickListener { onClickSender.onClick(receiverSender) }

        // Snapped image, video and audio items are not in this branch. They fall through to
        // bindSenders, but still carry the share-response senders chosen above.
        when (item.itemType) {
            TimelineItemType.COMMUNITY,
            TimelineItemType.SHARED_POST,
            TimelineItemType.FILE,
            TimelineItemType.SHARED_WITH_THREAD -> {
                // The current user's own posts show the shared_you string in place of their
                // display name.
                findViewById<TextView>(R.id.authorNameTextView).text = if (authorSenderItem?.id == currentUserId) context.getString(R.string.shared_you) else authorSenderItem?.displayName

                // Two null ids compare equal, so a missing author and recipient hide the separator
                // and recipient.
                val sharedPersonAndRecipientTheSame = authorSenderItem?.id == receiverSender?.id

                findViewById<ImageView>(R.id.separator)
                        .apply { visibility = if (sharedPersonAndRecipientTheSame) View.GONE else View.VISIBLE }

                findViewById<TextView>(R.id.recipientNameTextView)
                        .apply {
                            visibility = if (sharedPersonAndRecipientTheSame) View.GONE else View.VISIBLE
                            text = receiverSender?.displayName
                        }

                // The visibility icon here reflects the recipient of the share, not the author.
                setShareType(receiverSender)

                findViewById<ImageView>(R.id.timelineHeaderShareIndicator).apply {
                    visibility = View.VISIBLE
                }
            }
            else -> bindSenders(authorSenderItem, receiverSender)
        }
    }
}
