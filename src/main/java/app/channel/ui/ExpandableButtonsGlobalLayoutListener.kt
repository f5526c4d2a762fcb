package app.channel.ui

import android.view.View
import android.view.ViewTreeObserver

/**
 * Replaces the layout's width with its measured pixel width after every layout pass, so a resize
 * animation starts from a concrete size rather than a wrap or match constant.
 */
class ExpandableButtonsGlobalLayoutListener(private val layout: View) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        layout.layoutParams.width = layout.measuredWidth
    }
}
