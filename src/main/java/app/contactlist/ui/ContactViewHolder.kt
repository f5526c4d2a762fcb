/*
 * Binds a list item, treated as a contact, onto a contact row: the name fields, job title,
 * external-workspace badge and avatar. The bound contact is also kept in a public field, which
 * ContactSelectAction reads when the row is clicked.
 */
package app.contactlist.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.contact.image.ContactImageLoader
import app.feed.model.ContactItem
import app.paging.BindableViewHolder
import app.paging.ListItem
import com.quaranix.zalando.engage.android.R

/**
 * View holder for a contact item
 */
class ContactViewHolder(
    view: View,
    private val imageLoader: ContactImageLoader
) : BindableViewHolder<View, ListItem>(view) {

    /** Contact stored within the holder or null */
    var contact: ContactItem? = null

    override fun bind(item: ListItem) {
        val contact = item as ContactItem?
        this.contact = contact
        val userItem = contact?.contact
        val firstName = userItem?.firstName ?: ""
        val lastName = userItem?.lastName ?: ""

        // The name is shown split only when both parts are non-blank. Otherwise the trimmed
        // display name goes into the first-name view and the last-name view is cleared. For
        // example, first "Ann" with last " " falls back to the display name.
        if (userItem != null && !firstName.isNullOrBlank() && !lastName.isNullOrBlank()) {
            itemView.findViewById<TextView>(R.id.contactItemFirstName).text = firstName.trim()
            itemView.findViewById<TextView>(R.id.contactItemLastName).text = lastName.trim()
        } else {
            val display = userItem?.displayName?.trim() ?: ""
            itemView.findViewById<TextView>(R.id.contactItemFirstName).text = display
            itemView.findViewById<TextView>(R.id.contactItemLastName).text = ""
        }

        with(itemView.findViewById<TextView>(R.id.contactItemJobTitle)) {
            val jobTitle = userItem?.jobTitle

            // A missing or blank title hides the view so the row collapses.
            if (jobTitle.isNullOrBlank()) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
                this.text = userItem?.jobTitle ?: ""
            }
        }

        // The badge shows only for true; null counts as false.
        itemView.findViewById<AppCompatImageView>(R.id.externalWorkspaceMember).visibility =
            if (userItem?.externalWorkspaceMember == true) View.VISIBLE else View.GONE

        // With no contact, avatar loading is skipped and the avatar views are left untouched.
        userItem?.let {
            // Setup the avatar view
            val avatarInclude = itemView.findViewById<View>(R.id.contact_item_avatar_include)
            imageLoader.displayAvatar(
                contact = userItem,
                view = avatarInclude.findViewById<ImageView>(R.id.avatar_view_image),
                initialLetterView = avatarInclude.findViewById<TextView>(R.id.avatar_view_initials_text)
            )
        }
    }
}
