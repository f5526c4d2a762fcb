/*
 * Renders a SelectableContactItem into a SelectableContactView built through Anko. It keeps the
 * bound item in currentItem so that click listeners can read which contact the row shows.
 */
package app.contactlist.creategroup

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.contact.image.ContactImageLoader
import app.paging.BindableViewHolder
import app.paging.ListItem
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.internals.AnkoInternals

class SelectableContactViewHolder(
    context: AnkoContext<RecyclerView.Adapter<*>>,
    imageLoader: ContactImageLoader
) : BindableViewHolder<View, ListItem?>(createSelectableContactView(imageLoader, context)) {

    var currentItem: SelectableContactItem? = null

    /**
     * A null item clears currentItem but leaves the view showing whatever it showed before; a
     * non-null item of any other type fails the cast.
     */
    override fun bind(item: ListItem?) {
        currentItem = item as SelectableContactItem?
        currentItem?.apply {
            (this@SelectableContactViewHolder.view as SelectableContactView).contact = contact

            val selectableContactView = this@SelectableContactViewHolder.view as SelectableContactView
            // The checkbox is set from the item on every bind, so a recycled row never keeps the
            // previous contact's state.
            selectableContactView.checkBox.isChecked = selected
        }
    }
}

/**
 * Creates the row view in the adapter's Anko context and adds it there, so the view holder
 * receives a ready view.
 */
private inline fun createSelectableContactView(
    imageLoader: ContactImageLoader,
    ui: AnkoContext<RecyclerView.Adapter<*>>
): SelectableContactView {
    val view = SelectableContactView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(ui), 0), imageLoader)
    AnkoInternals.addView(ui, view)
    return view
}
