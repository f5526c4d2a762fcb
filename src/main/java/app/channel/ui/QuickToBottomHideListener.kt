/*
 * Animator listener for hiding the quick-to-bottom button. It sets the visualizer's state at start
 * and end, and hides the button at the end unless the run was cancelled.
 */
package app.channel.ui

import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class QuickToBottomHideListener(
    private val visualizer: QuickToBottomVisualizer,
    private val button: View
) : AnimatorListenerAdapter() {

    private var cancelled: Boolean = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        // no animation running any more
        visualizer.state = 1
        // Animator also calls onAnimationEnd after a cancel, so this flag, reset at each start,
        // keeps a cancelled hide visible.
        if (!cancelled) {
            button.visibility = View.INVISIBLE
        }
    }

    override fun onAnimationStart(animation: Animator) {
        // hide animation running
        visualizer.state = 2
        cancelled = false
        button.visibility = View.VISIBLE
    }
}
