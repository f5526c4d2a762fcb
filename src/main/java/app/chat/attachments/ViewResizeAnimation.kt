/*
 * Animates a view's layout height and width linearly from the start sizes to the end sizes. Each
 * frame it writes the interpolated values into the view's existing layout params and requests a
 * layout.
 */
package app.chat.attachments

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class ViewResizeAnimation(val view: View, val startHeight: Int, endHeight: Int, val startWidth: Int, endWidth: Int) : Animation() {
	val heightDelta = endHeight - startHeight
	val widthDelta = endWidth - startWidth

	override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
		// A start size of 0 skips that dimension entirely. For example, startHeight 100 with
		// endHeight 40 at time 0.5 gives 100 - 60 * 0.5 = 70.
		if (startHeight != 0) {
			if (heightDelta > 0)
				view.layoutParams.height = (startHeight + heightDelta * interpolatedTime).toInt()
			else
				view.layoutParams.height = (startHeight - Math.abs(heightDelta) * interpolatedTime).toInt()
		}
		if (startWidth != 0) {
			if (widthDelta > 0) view.layoutParams.width = (startWidth + widthDelta * interpolatedTime).toInt()
			else view.layoutParams.width = (startWidth - Math.abs(widthDelta) * interpolatedTime).toInt()
		}
		view.requestLayout()
	}
}
