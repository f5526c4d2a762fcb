/*
 * Base RecyclerView holder; subclasses fill itemView from one T.
 */
package app.home.news

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder<T>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T)
}
