/*
 * Moves the message list to the first unread message when invoked, then switches the shared scroll
 * mode back to following the last message.
 */
package app.channel.ui

import android.view.View

class ChannelScrollPositionFunction(private val owner: UnreadCountConsumer,
                                    private val position: Int?) : (View) -> Unit {

    override fun invoke(view: View) {
        if (owner.loader.owner.scrollMode == ScrollMode.SCROLL_TO_FIRST_UNREAD_MESSAGE) {
            // Negative positions clamp to 0, so an unread count of 0 (position -1) lands on the
            // newest message; position must not be null.
            owner.loader.owner.scrollToPosition(if (position!! < 0) 0 else position!!)
            owner.loader.owner.scrollMode = ScrollMode.SCROLL_TO_LAST_MESSAGE
        }
    }
}
