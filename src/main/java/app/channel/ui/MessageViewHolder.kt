/*
 * Binds a channel message to a reusable message view: it stores the message, then copies grouping,
 * alignment, highlight and contact onto the view. User names show only in group channels. Only the
 * message that ends a group gets a delivery indicator, which shows the send time once delivery
 * succeeded. A branch for a missing message lays out a placeholder bubble instead.
 */
package app.channel.ui

import android.content.Context
import app.chat.attachments.MessagingBaseMessageView
import app.chat.ui.state.Alignment
import app.chat.ui.state.GroupPosition
import app.chat.ui.state.InfoState
import app.db.migrations.ChannelMessage
import app.paging.BindableViewHolder
import app.ui.messaging.format.TimeFormatter
import app.util.dpToPx
import app.util.orFalse
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import org.joda.time.DateTime

open class MessageViewHolder<T : MessagingBaseMessageView<*>> internal constructor(
        context: Context,
        messageViewFactory: (Context) -> T,
        private val timeRenderer: TimeFormatter,
        private val channelType: ChannelType
) : BindableViewHolder<T, ChannelMessage>(messageViewFactory(context)) {

    /**
     * Set on every bind before the view is updated.
     */
    internal var message: ChannelMessage? = null

    override fun bind(m: ChannelMessage) {

        message = m

        // No message yet: show a placeholder bubble of random size on a random side
        if (m == null) {
            with(view.messageBubble) {
                // Width falls back to 50dp when no max content width is set; height ranges up to
                // three times the minimum content height, or 50dp without one.
                val maxWidth = if (view.maxContentWidth > 0) view.maxContentWidth else 50.dpToPx()
                val maxHeight = if (view.minContentHeight > 0) view.minContentHeight * 3 else 50.dpToPx()
                val anchor = view.content.layoutParams

                // IntRange.random picks a value with both ends included; a minimum above the
                // maximum makes an empty range, which throws.
                anchor.width = fun(minWidth: Int, maxWidth: Int): Int {
                    return IntRange(minWidth, maxWidth).random()
                }(view.minContentWidth, maxWidth)

                anchor.height = fun(minHeight: Int, maxHeight: Int): Int {
                    return IntRange(minHeight, maxHeight).random()
                }(view.minContentHeight, maxHeight)

                view.content.layoutParams = anchor

                view.alignment = when (IntRange(0, 1).random()) {
                    0 -> Alignment.LEFT
                    else -> Alignment.RIGHT
                }
            }
        }

        message?.let {
            with(view) {
                // The when is exhaustive over the two channel types, so adding a ChannelType needs
                // a case here.
                userNameVisibilityEnabled = when (channelType) {
                    ChannelType.SINGLE -> false
                    ChannelType.GROUP -> true
                }

                endOf = it.isEndOf
                beginningOf = it.isBeginningOf
                alignment = it.alignment

                if (it.isEndOf != GroupPosition.None) {
                    deliveryState = fun(state: MessageStatus): InfoState {
                        return when (state) {
                            MessageStatus.PENDING -> InfoState.InfoPending
                            MessageStatus.FAILED -> InfoState.InfoDismissed
                            // Pending shows a pending marker and failed a dismissed one; only
                            // success shows the creation time, formatted from the created
                            // timestamp.
                            MessageStatus.SUCCESS -> InfoState.InfoText(timeRenderer.formatTime(DateTime(it.message.created)))
                        }
                    }(it.message.status)
                }
                // A null selection counts as not highlighted.
                itemHighlighted = it.selected.orFalse()
                contact = it.contact
            }
        }
    }
}
