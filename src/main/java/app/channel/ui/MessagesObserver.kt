/*
 * Watches the paged message list. When the list is non-empty in SCROLL_TO_LAST_MESSAGE mode, it
 * hands runIn a ScrollToBottomListener and a quarter of maxAnimationDuration, and that listener
 * checks again before scrolling.
 */
package app.channel.ui

import app.chat.attachments.maxAnimationDuration
import app.chat.attachments.runIn
import androidx.lifecycle.Observer
import androidx.paging.PagedList

class MessagesObserver<T>(val presenter: MessageListScroller) : Observer<T> {

    override fun onChanged(value: T) {
        // Null is let through, but a value that is not a PagedList throws ClassCastException.
        val messages = value as PagedList<*>?
        if (messages != null &&
            messages.size > 0 &&
            presenter.scrollMode == ScrollMode.SCROLL_TO_LAST_MESSAGE
        ) {
            presenter.channelActivity.binding.messageList.runIn(
                presenter.channelActivity.binding.messageList.maxAnimationDuration() / 4,
                ScrollToBottomListener(
                    messages,
                    this
                )
            )
        }
    }
}
