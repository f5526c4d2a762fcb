/*
 * Animator listener for showing the quick-to-bottom button. It makes the button visible at start
 * and updates the visualizer's state at start and end.
 */
package app.channel.ui

import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class QuickToBottomShowListener(
    private val visualizer: QuickToBottomVisualizer,
    private val view: View
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        // no animation running any more
        visualizer.state = 1
    }

    override fun onAnimationStart(animator: Animator) {
        // show animation running
        visualizer.state = 3
        // Nothing hides the button again, so a cancelled show still leaves it visible.
        view.visibility = View.VISIBLE
    }
}
