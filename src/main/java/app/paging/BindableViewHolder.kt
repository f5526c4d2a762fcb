package app.paging

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * out T lets a holder of a specific View subtype be used where a wider View type is expected. M
 * may be nullable for lists whose rows can be placeholders.
 */
abstract class BindableViewHolder<out T : View, M : ListItem?>(val view: T) : RecyclerView.ViewHolder(view) {

  abstract fun bind(item: M)

  /** Called when the holder is recycled; holders that keep per-item state drop it here. */
  open fun unbind() {}

}
