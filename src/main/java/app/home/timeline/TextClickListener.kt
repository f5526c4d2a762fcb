/*
 * When clicked, it asks the fragment's view model to load new timeline items, fades the text out
 * and tracks the visible items again.
 */
package app.home.timeline

import android.view.View
import android.widget.TextView
import app.chat.attachments.fadeOut

class TextClickListener(
    private val textView: TextView,
    private val owner: TimelineFragment,
    itemCount: Int?
) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        with(owner) {
            viewModel.loadNewTimelineItems()
            textView.fadeOut()
            trackVisibleItems()
        }
    }
}
