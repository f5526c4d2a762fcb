/*
 * Smoothly scrolls the create-item scroll view so that its last child's bottom edge, plus the
 * bottom padding, lines up with the view's bottom edge.
 */
package app.timeline.createitem.di

import android.view.View
import androidx.core.widget.NestedScrollView
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.zalando.engage.android.R

class ScrollToBottomAction(
        val activity: CreateTimelineItemActivity
) : () -> Unit {

    override fun invoke() {
        activity.findViewById<NestedScrollView>(R.id.createTimelineItemScrollView).apply {
            val lastChild: View = getChildAt(childCount - 1)
            val bottom = lastChild.bottom + paddingBottom
            val sy = scrollY
            // For example, a child bottom of 1200 plus padding of 40, with scrollY 500 and height
            // 600, gives a delta of 140. A negative delta scrolls up.
            val delta: Int = bottom - (sy + height)
            smoothScrollBy(0, delta)
        }
    }

}
