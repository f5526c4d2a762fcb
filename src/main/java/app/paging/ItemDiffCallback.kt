package app.paging

import android.annotation.SuppressLint
import t2.v.c.o

/**
 * Comparison relies on ListItem's own equals, so lint's DiffUtilEquals check is suppressed.
 */
@SuppressLint("DiffUtilEquals")
open class ItemDiffCallback<I : ListItem<*>> : o.e<I>() {
  override fun b(oldItem: I, newItem: I) = oldItem.itemId == newItem.itemId

  override fun a(oldItem: I, newItem: I) = oldItem == newItem
}
