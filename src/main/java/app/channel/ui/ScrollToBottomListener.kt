/*
 * Deferred scroll step run with the message list view. It scrolls to position 0 only if the list
 * is still non-empty and still in SCROLL_TO_LAST_MESSAGE mode.
 */
package app.channel.ui

import android.view.View
import androidx.paging.PagedList

class ScrollToBottomListener(
    private val messages: PagedList<*>,
    private val observer: MessagesObserver<*>
) : (View) -> Unit {

    override fun invoke(view: View) {
        with(observer) {
            if (messages.size > 0 && presenter.scrollMode == ScrollMode.SCROLL_TO_LAST_MESSAGE) {
                presenter.scrollToPosition(0)
            }
        }
    }
}
