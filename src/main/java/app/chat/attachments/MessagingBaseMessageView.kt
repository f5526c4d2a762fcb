package app.chat.attachments

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.chat.ui.state.Alignment
import app.chat.ui.state.GroupPosition
import app.chat.ui.state.InfoState
import app.contact.image.ContactImageLoader
import app.feed.model.Contact
import app.ui.binding.BaseMessageViewBinding
import com.quaranix.zalando.engage.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The id of a contact, as handed to avatar clicks. */
typealias ContactId = String

/**
 * A message row: the author's avatar and name, the bubble that a subclass fills with its content,
 * and the delivery line under it. [T] is the type of the bubble's content view.
 */
abstract class MessagingBaseMessageView<T : View>(
    context: Context,
    private val onAvatarClicked: (ContactId) -> Unit = {},
    protected val onLinkClicked: (String) -> Unit = {}
) : FrameLayout(context), KoinComponent {

    private val imageLoader: ContactImageLoader by inject()

    val baseBinding: BaseMessageViewBinding = BaseMessageViewBinding.inflate(LayoutInflater.from(context), this, true)

    /** The bubble that subclasses inflate their content into. */
    val messageBubble get() = baseBinding.messageBubble

    /** The bubble's content, sized by the placeholder of an unloaded row. */
    val content: View get() = baseBinding.messageBubble

    private val textInfo: TextView = baseBinding.root.findViewById(R.id.textInfo)

    open val maxContentWidth: Int = 0
    open val minContentWidth: Int = 0
    open val minContentHeight: Int = 0

    open var alignment: Alignment = Alignment.LEFT
        set(value) {
            field = value
            // Own messages are drawn on the right, without avatar.
            baseBinding.avatarViewInclude.root.visibility = if (value == Alignment.LEFT) View.VISIBLE else View.INVISIBLE
            layoutDirection = if (value == Alignment.LEFT) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
            baseBinding.messageBubble.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }

    var userNameVisibilityEnabled: Boolean = false
        set(value) {
            field = value
            updateUserName()
        }

    var beginningOf: GroupPosition = GroupPosition.None
    var endOf: GroupPosition = GroupPosition.None

    /** Whether the message starts its group of consecutive messages of one author. */
    val isFirstInGroup: Boolean get() = beginningOf == GroupPosition.None
    /** Whether the message ends its group of consecutive messages of one author. */
    val isLastInGroup: Boolean get() = endOf == GroupPosition.None

    var deliveryState: InfoState = InfoState.InfoText("")
        set(value) {
            field = value
            textInfo.text = when (value) {
                InfoState.InfoPending -> context.getString(R.string.messaging_message_sending)
                InfoState.InfoDismissed -> context.getString(R.string.messaging_message_failed)
                is InfoState.InfoText -> value.text
            }
        }

    var itemHighlighted: Boolean = false
        set(value) {
            field = value
            baseBinding.highlightForDelete.visibility = if (value) View.VISIBLE else View.GONE
        }

    var contact: Contact = Contact.EMPTY
        set(value) {
            field = value
            updateUserName()
            val avatar = baseBinding.avatarViewInclude
            imageLoader.displayAvatar(value, avatar.avatarImage, avatar.initialsText)
            avatar.root.setOnClickListener { onAvatarClicked(value.id) }
        }

    private fun updateUserName() {
        baseBinding.userNameText.text = contact.displayName
        baseBinding.userNameText.visibility =
            if (userNameVisibilityEnabled && alignment == Alignment.LEFT) View.VISIBLE else View.GONE
    }

    /** The rounded bubble background; the corners toward the neighbours of a group are smaller. */
    fun getBackgroundDrawable(alignment: Alignment, firstInGroup: Boolean, lastInGroup: Boolean, @ColorRes color: Int): Drawable {
        val big = resources.getDimension(R.dimen.message_bubble_corner_radius)
        val small = big / 3
        val outer = if (alignment == Alignment.LEFT) Pair(if (firstInGroup) big else small, if (lastInGroup) big else small) else Pair(big, big)
        val inner = if (alignment == Alignment.RIGHT) Pair(if (firstInGroup) big else small, if (lastInGroup) big else small) else Pair(big, big)
        return MessageBubbleBackground(inner.first, outer.first, outer.second, inner.second).apply {
            setColor(ContextCompat.getColor(context, color))
        }
    }

    /** Finds a view of this row; subclasses cache what they look up. */
    open fun findCachedView(id: Int): View? = findViewById(id)
}
