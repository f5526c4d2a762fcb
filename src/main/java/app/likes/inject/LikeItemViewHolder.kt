/*
 * Binds one like row in the paging list: it shows the sender's name, resets the avatar to a
 * placeholder, then wires the row's click and the avatar picture. For a sender whose type is
 * "user", it looks the sender up by id in the local channel store on the adapter's coroutine scope
 * and, back on the main thread, builds a Sender from the stored contact. Other senders are wired
 * straight from the like's own data. The boundLike field records the like bound last, so that a
 * lookup finishing after the holder is reused is dropped.
 */
package app.likes.inject

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.contact.image.ContactImageLoader
import app.feed.model.Sender
import app.home.timeline.SenderClickListener
import app.paging.BindableViewHolder
import app.paging.ListItem
import com.quaranix.messenger.android.feature.likes.LikesAdapter
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LikeItemViewHolder(
        view: View,
        private val imageLoader: ContactImageLoader,
        private val likesAdapter: LikesAdapter,
        private val onClickSender: SenderClickListener
) : BindableViewHolder<View, ListItem?>(view) {

    /**
     * Like given to the latest bind; the lookup callback compares it by identity because a
     * recycled holder can be rebound while an older lookup is still running.
     */
    private var boundLike: Any? = null

    override fun bind(item: ListItem?) {
        // A null item returns at once and leaves the row as it was; a non-null item of another
        // type makes the cast throw.
        val likeUi = item as LikeUIItem? ?: return
        boundLike = likeUi.like

        val nameText = itemView.findViewById<TextView>(R.id.itemContactSmallName)
        nameText.text = likeUi.like.senderDisplayName

        val avatarInclude = itemView.findViewById<View>(R.id.itemContactSmallAvatarInclude)
        val imageView = avatarInclude.findViewById<ImageView>(R.id.avatar_view_image)
        // The placeholder is set first so that a recycled row never shows the previous sender's
        // avatar while the lookup runs or when no contact is found.
        imageView.setImageResource(R.drawable.ic_person_placeholder)

        if (likeUi.like.senderType == "user") {
            // Removes the listener left by an earlier binding, so a recycled row cannot open the
            // previous sender's profile.
            itemView.setOnClickListener(null)
            // Users are looked up in the local store; click and avatar are bound only when found
            likesAdapter.launch {
                // When no contact has this id, nothing more happens: the row keeps the placeholder
                // and has no click action.
                val contact = likesAdapter.likesViewModel.repository.database.getChannelDao().findById(likeUi.like.senderId)
                if (contact != null) {
                    withContext(Dispatchers.Main) {
                        // For example, if the holder was rebound to like B while the query for
                        // like A ran, boundLike is B and A's result is discarded.
                        if (boundLike !== likeUi.like) return@withContext
                        itemView.setOnClickListener {
                            // A missing display name becomes empty. The timestamps and the
                            // visibility are not in the contact and come from the like.
                            onClickSender.openProfile(
                                Sender(
                                    id = contact.id,
                                    displayName = contact.displayName ?: "",
                                    slug = contact.slug ?: "",
                                    created = likeUi.like.created,
                                    modified = likeUi.like.modified,
                                    displayNameInitials = contact.displayNameInitials,
                                    color = contact.color,
                                    senderIsPublic = likeUi.like.isPublic,
                                    imageUrls = ImageUrls(cover = contact.cover, avatar = contact.avatar),
                                    typeName = contact.typeName,
                                    externalWorkspaceMember = contact.externalWorkspaceMember
                                )
                            )
                        }
                        imageLoader.displayContact(
                            contact = contact,
                            imageView = itemView.findViewById<View>(R.id.itemContactSmallAvatarInclude).findViewById(R.id.avatar_view_image),
                            textView = itemView.findViewById<View>(R.id.itemContactSmallAvatarInclude).findViewById(R.id.avatar_view_initials_text)
                        )
                    }
                }
            }
        } else {
            // For non-user senders, the Sender is built by the like itself, with no store lookup.
            itemView.setOnClickListener {
                onClickSender.openProfile(likeUi.like.toSender())
            }
            // The avatar comes from the like's URL, initials and colour.
            imageLoader.displayPersonAvatar(
                avatarUrl = likeUi.like.imageUrls.avatar,
                initials = likeUi.like.senderInitials,
                contactColor = likeUi.like.senderColor,
                imageView = itemView.findViewById<View>(R.id.itemContactSmallAvatarInclude).findViewById(R.id.avatar_view_image),
                initialLetterView = itemView.findViewById<View>(R.id.itemContactSmallAvatarInclude).findViewById(R.id.avatar_view_initials_text)
            )
        }
    }

}
