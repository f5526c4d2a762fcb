/*
 * Pads only the first item and, optionally, the last, along the list's orientation: top and bottom
 * when vertical, left and right otherwise.
 */
package app.ui.list.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Adds [offset] before the first item and, if [includeEdge] is set, after the last item.
 */
class EdgeSpacingDecoration(
    private val offset: Int,
    private val includeEdge: Boolean = false,
    @RecyclerView.Orientation private val orientation: Int = RecyclerView.VERTICAL
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        // The when takes the first matching branch, so with a single item (position 0, itemCount
        // 1) only the leading offset is applied, never the trailing one.
        when (position) {
            0 -> if (orientation == RecyclerView.VERTICAL) outRect.top =
                    offset else outRect.left = offset
            (parent.adapter?.itemCount ?: 0) - 1 -> if (includeEdge) {
                if (orientation == RecyclerView.VERTICAL) outRect.bottom =
                        offset else outRect.right = offset
            }
        }
    }
}
