package app.chat.attachments

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Decoration of a list shown as a card: with [showDivider] the rows are separated by divider lines
 * (none after the last row); without it the rows are left as they are.
 */
class CardItemDecoration(context: Context, private val showDivider: Boolean = true) : RecyclerView.ItemDecoration() {

    private val divider = DividerItemDecoration(context)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (showDivider) divider.getItemOffsets(outRect, view, parent, state)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (showDivider) divider.onDraw(canvas, parent, state)
    }
}
