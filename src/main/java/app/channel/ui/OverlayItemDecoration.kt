/*
 * Draws one shared view, laid out again for each matching child, above or below the RecyclerView
 * rows a subclass picks. Subclasses supply the view and the predicate, may restyle the view per
 * child in onDecorate, and may refresh state once per draw pass in prepareDecorations. During
 * layout, matching rows get top spacing equal to the decoration's height. During drawing, the same
 * view is translated to each matching row and drawn there.
 */
package app.channel.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.messenger.util.measureAndLayout

abstract class OverlayItemDecoration<T : View>(
        private val atTop: Boolean = true,
        private val offset: Float = 0F
) : RecyclerView.ItemDecoration() {

    abstract val decorView: T

    abstract fun shouldDecorate(child: View, parent: RecyclerView): Boolean

    open fun onDecorate(child: View, parent: RecyclerView) {
    }

    override fun getItemOffsets(outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
        if (shouldDecorate(child, parent)) {
            onDecorate(child, parent)
            // Measuring after onDecorate makes decorationHeight reflect this child's content.
            decorView.measureAndLayout(parent)
            outRect.set(0, decorationHeight, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        prepareDecorations()

        // Without a layout manager nothing is drawn.
        parent.layoutManager?: return

        (0 until parent.childCount)
                .map(parent::getChildAt)
                .forEach {
                    when (shouldDecorate(it, parent)) {
                        true -> {
                            onDecorate(it, parent)
                            decorView.measureAndLayout(parent)

                            canvas.run {
                                // save and restore keep each translation from carrying over to the
                                // next child.
                                save()
                                when (atTop) {
                                    // Above: child y 200, decoration height 40, offset 0 draws
                                    // from y 160. Below: drawing starts at the child's bottom edge
                                    // plus offset.
                                    true -> translate(0F, it.y - decorationHeight + offset)
                                    false -> translate(0F, it.y + it.height + offset)
                                }
                                decorView.draw(this)
                                restore()
                            }
                        }
                        false -> Unit
                    }
                }
    }

    fun getChildPosition(child: View): Int {
        // Returns RecyclerView.NO_POSITION when the child's adapter position is not known.
        return (child.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
    }

    open fun prepareDecorations() {}

    private val decorationHeight: Int
        get() {
            // Margin params give the laid-out height plus vertical margins, e.g. 40 + 8 + 8 = 56;
            // plain params give the declared height; no params give 0.
            return when (decorView.layoutParams) {
                is ViewGroup.MarginLayoutParams -> (decorView.layoutParams as ViewGroup.MarginLayoutParams).let {
                    decorView.height + it.bottomMargin + it.topMargin
                }
                is ViewGroup.LayoutParams -> decorView.layoutParams.height
                else -> 0
            }
        }
}
