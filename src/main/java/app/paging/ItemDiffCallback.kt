/*
 * Diff callback that matches items by their getKey() value and treats them as unchanged only when
 * equals() holds.
 */
package app.paging

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

@SuppressLint("DiffUtilEquals")
open class ItemDiffCallback<I : ListItem> : DiffUtil.ItemCallback<I>() {
  override fun areItemsTheSame(oldItem: I, newItem: I) = oldItem.getKey() == newItem.getKey()

  override fun areContentsTheSame(oldItem: I, newItem: I) = oldItem == newItem
}
