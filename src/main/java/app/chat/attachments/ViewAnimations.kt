/*
 * Height and scale animations for showing and hiding views. animateExpand and animateCollapse both
 * hand a start and end height to animateHeight, which writes each frame's value into
 * layoutParams.height and requests layout. When the animation ends, both reset the height to
 * WRAP_CONTENT so the view sizes itself again. animateIn uses the view's scale instead of its
 * layout height.
 */
package app.chat.attachments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/** Shows the view and grows its height from 0 to its measured height. */
fun View.animateExpand(duration: Long) {
    // An unmeasured parent gives width 0, and measuring then falls back to UNSPECIFIED; otherwise
    // the exact parent width makes wrapped content report its true height.
    val width = (parent as? View)?.width ?: 0
    measure(
        View.MeasureSpec.makeMeasureSpec(width, if (width > 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    // A view that is already visible grows from its current height instead of jumping back to 0.
    val startHeight = if (visibility == View.VISIBLE) height else 0
    visibility = View.VISIBLE
    animateHeight(startHeight, measuredHeight, duration) {
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        requestLayout()
    }
}

/** Shrinks the view's height to 0, then gives it [endVisibility] and its own height back. */
fun View.animateCollapse(duration: Long, endVisibility: Int) {
    // A hidden view has no height to shrink, so it takes its end visibility at once.
    if (visibility != View.VISIBLE) {
        visibility = endVisibility
        return
    }
    animateHeight(height, 0, duration) {
        visibility = endVisibility
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        requestLayout()
    }
}

/** Shows the view by scaling it up from nothing. */
fun View.animateIn(duration: Long) {
    // A fully shown view keeps its scale rather than restarting from 0.
    if (visibility == View.VISIBLE && scaleX == 1f) return
    scaleX = 0f
    scaleY = 0f
    visibility = View.VISIBLE
    animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
}

private fun View.animateHeight(from: Int, to: Int, duration: Long, end: () -> Unit) {
    ValueAnimator.ofInt(from, to).apply {
        this.duration = duration
        addUpdateListener {
            // The cast holds because ofInt produces Int values.
            layoutParams.height = it.animatedValue as Int
            requestLayout()
        }
        addListener(object : AnimatorListenerAdapter() {
            // Cancelling also calls onAnimationEnd, so the height is still reset.
            override fun onAnimationEnd(animation: Animator) = end()
        })
        start()
    }
}
