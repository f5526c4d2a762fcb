package app.ui.animation

import android.animation.Animator

/**
 * Subclasses override only the callbacks they need, and every other callback does nothing.
 */
open class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) { /* Nothing to do */ }
    override fun onAnimationEnd(animator: Animator) { /* Nothing to do */ }
    override fun onAnimationCancel(animator: Animator) { /* Nothing to do */ }
    override fun onAnimationStart(animator: Animator) { /* Nothing to do */ }
}
