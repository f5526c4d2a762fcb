package app.animation

import android.view.animation.Animation

/**
 * An animation listener that does nothing; subclasses override only the callbacks they need.
 */
abstract class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
