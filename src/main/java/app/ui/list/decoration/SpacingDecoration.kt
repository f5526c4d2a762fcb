package app.ui.list.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Applies [spacing] to the left and right of every item (four times as much at the outer edges
 * if [includeEdge] is set) and [offset] above and below.
 */
class SpacingDecoration(
        private val offset: Int,
        private val spacing: Int,
        private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val isFirst = position == 0
        val isLast = position == (parent.adapter?.itemCount ?: 0) - 1

        // A lone item is both first and last, so with includeEdge it gets spacing * 4 on both
        // sides, e.g. spacing 8 gives 32 left and 32 right.
        outRect.left = if (isFirst && includeEdge) spacing * 4 else spacing
        outRect.right = if (isLast && includeEdge) spacing * 4 else spacing

        outRect.top = offset
        outRect.bottom = offset
    }
}
