/*
 * Shows a spinner image that turns while visible. Every visibility change passes through
 * setVisibility, which starts an endless rotation on VISIBLE and clears it otherwise. The builder
 * function adds the view to a parent through Anko.
 */
package app.chat.attachments

import android.content.Context
import android.view.ViewManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko.custom.ankoView

/** A spinner that turns while it is visible. */
class SpinnerImageView(context: Context) : AppCompatImageView(context) {

    init {
        setImageResource(R.drawable.spinner)
    }

    fun setVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            // The pivot is half the view's own width and height, so it turns about its centre, one
            // full turn each 1000 ms at steady speed.
            startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 1000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            })
        } else {
            clearAnimation()
        }
    }
}

inline fun ViewManager.spinnerImageView(init: SpinnerImageView.() -> Unit): SpinnerImageView =
    ankoView({ SpinnerImageView(it) }, 0, init)
