package app.channel.ui

import app.chat.attachments.maxAnimationDuration
import app.chat.attachments.runDelayed
import t2.s.h0
import t2.u.k

class MessagesObserver<T>(val presenter: MessageListScroller) : h0<T> {

    override fun d(value: T) {
        // A null value is treated like an empty list and schedules nothing.
        val messages = value as k<*>?
        if (messages != null &&
            messages.size > 0 &&
            presenter.scrollMode == ScrollMode.SCROLL_TO_LAST_MESSAGE
        ) {
            // Delayed by a quarter of the list's maxAnimationDuration; ScrollToBottomListener
            // rechecks both conditions when it fires.
            presenter.channelActivity.binding.messageList.runDelayed(
                presenter.channelActivity.binding.messageList.maxAnimationDuration / 4,
                ScrollToBottomListener(
                    messages,
                    this
                )
            )
        }
    }
}
