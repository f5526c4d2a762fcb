/*
 * Adds space after the final item only, on the bottom for vertical lists and on the right
 * otherwise.
 */
package app.ui.list.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Adds [spacing] after the last item.
 */
class EndSpacingDecoration(
        private val spacing: Int,
        @RecyclerView.Orientation private val orientation: Int = RecyclerView.VERTICAL
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        // The last index is itemCount - 1, so with three items only position 2 is padded; a single
        // item at position 0 is padded too.
        when (position) {
            (parent.adapter?.itemCount ?: 0) - 1 -> if (orientation == RecyclerView.VERTICAL) {
                outRect.bottom = spacing
            } else {
                outRect.right = spacing
            }
        }
    }
}
