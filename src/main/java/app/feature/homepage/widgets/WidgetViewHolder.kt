/*
 * This is the common holder base the adapter casts to when binding each WidgetItem and reporting
 * window attachment.
 */
package app.feature.homepage.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.widget.model.WidgetItem

abstract class WidgetViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: WidgetItem)

    open fun onAttached() = Unit
}
