package util

import androidx.recyclerview.widget.RecyclerView

/** Whether [decoration] is already one of this list's item decorations. */
fun RecyclerView.hasItemDecoration(decoration: RecyclerView.ItemDecoration): Boolean =
    (0 until itemDecorationCount).any { getItemDecorationAt(it) === decoration }
