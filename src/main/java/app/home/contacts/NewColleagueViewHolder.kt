/*
 * Row holder for one new colleague. contact is set on bind, is null for a paging placeholder, and
 * is read by SwipeToRemoveCallback when the row is swiped.
 */
package app.home.contacts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.contact.image.ContactImageLoader
import app.contactlist.ui.ContactClickListener
import app.feed.model.NewColleagueItem

class NewColleagueViewHolder(val view: View, val imageLoader: ContactImageLoader,
                             val onClickContact: ContactClickListener) : RecyclerView.ViewHolder(view) {

    internal var contact: NewColleagueItem? = null
}
