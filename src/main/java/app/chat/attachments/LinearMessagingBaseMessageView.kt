package app.chat.attachments

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.chat.ui.state.Alignment
import com.bumptech.glide.load.Transformation
import com.quaranix.messenger.android.views.RoundedGradientDrawable
import com.quaranix.zalando.engage.android.R

/** A callback taking the text of a message row: a contact id or a link. */
typealias Consumer = (String) -> Unit

/** Ignores avatar clicks. */
object NoOpActionHandler : Consumer {
    override fun invoke(contactId: String) {}
}

/** Ignores link clicks. */
object NoOpTextHandler : Consumer {
    override fun invoke(link: String) {}
}

/**
 * A message row whose bubble holds stacked content (an image above its file line). The bubble
 * background is a [RoundedGradientDrawable], so subclasses can round their content like the bubble.
 */
abstract class LinearMessagingBaseMessageView(
    context: Context,
    onAvatarClicked: Consumer = NoOpActionHandler,
    onLinkClicked: Consumer = NoOpTextHandler
) : MessagingBaseMessageView<View>(context, onAvatarClicked, onLinkClicked) {

    /** Radius of the bubble's outer corners. */
    val cornerRadiusBig: Float
        get() = resources.getDimension(R.dimen.message_bubble_corner_radius)

    /** Radius of the bubble corners that face a neighbouring message of the same group. */
    val cornerRadiusSmall: Float
        get() = cornerRadiusBig / 3

    override var alignment: Alignment
        get() = super.alignment
        set(value) {
            super.alignment = value
            // Only LEFT gets the other-message background; everything else is drawn as the user's own.
            val backgroundColor = if (value == Alignment.LEFT) R.color.other_message_bubble_background_color else R.color.me_message_bubble_background_color
            messageBubble.background = createPlaceHolder(value, cornerRadiusSmall, cornerRadiusBig, backgroundColor, isPlaceholder = false)
        }

    /**
     * A drawable shaped like this row's bubble: the corners on the message's side are small where
     * the group continues. A placeholder stands in for the content at the top of the bubble, so its
     * bottom corners are square.
     */
    fun createPlaceHolder(
        alignment: Alignment,
        cornerRadiusSmall: Float,
        cornerRadiusBig: Float,
        @ColorRes backgroundColor: Int,
        isPlaceholder: Boolean
    ): RoundedGradientDrawable {
        val groupTop = if (isFirstInGroup) cornerRadiusBig else cornerRadiusSmall
        val groupBottom = if (isLastInGroup) cornerRadiusBig else cornerRadiusSmall
        val left = alignment == Alignment.LEFT
        val topLeft = if (left) groupTop else cornerRadiusBig
        val topRight = if (left) cornerRadiusBig else groupTop
        val bottomLeft = if (isPlaceholder) 0f else if (left) groupBottom else cornerRadiusBig
        val bottomRight = if (isPlaceholder) 0f else if (left) cornerRadiusBig else groupBottom
        return RoundedGradientDrawable(topRight, topLeft, bottomLeft, bottomRight).apply {
            setColor(ContextCompat.getColor(context, backgroundColor))
        }
    }

    /**
     * The transformation that rounds loaded content like the bubble; the bottom corners only if
     * [includeBottom] is set.
     */
    abstract fun buildCornerTransform(includeBottom: Boolean): Transformation<Bitmap>
}
