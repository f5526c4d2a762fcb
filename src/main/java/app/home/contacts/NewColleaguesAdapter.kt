/*
 * Binds a paged list of new colleagues into small avatar rows showing a name and an avatar, and
 * reports taps through the ContactClickListener. The PagedListAdapter base computes list changes
 * with the given ItemDiffCallback. Each bind stores the item in the holder so swipe handling can
 * find it later.
 */
package app.home.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import app.contact.image.ContactImageLoader
import app.contactlist.ui.ContactClickListener
import app.messenger.util.toContact
import app.feed.model.NewColleagueItem
import app.paging.ItemDiffCallback
import com.quaranix.zalando.engage.android.R

internal class NewColleaguesAdapter(private val imageLoader: ContactImageLoader,
                                    private val onClickContact: ContactClickListener) : PagedListAdapter<NewColleagueItem, NewColleagueViewHolder>(object : ItemDiffCallback<NewColleagueItem>() {}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewColleagueViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_item_new_colleague, parent, false)
        return NewColleagueViewHolder(view, imageLoader, onClickContact)
    }


    override fun onBindViewHolder(viewHolder: NewColleagueViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not yet loaded, and the holder's contact
        // is then null too.
        val contact = getItem(position)
        viewHolder.contact = contact
        contact?.run {
            with(viewHolder.view) {
                // The name falls back from first name to display name, then to an empty string.
                val name = newColleague.firstName ?: newColleague.displayName ?: ""
                findViewById<TextView>(R.id.contactItemSmallAvatarName).text = name

                viewHolder.imageLoader.displayAvatar(newColleague.toContact(),
                        findViewById<View>(R.id.contactItemSmallAvatar).findViewById<ImageView>(R.id.avatar_view_image),
                        findViewById<View>(R.id.contactItemSmallAvatar).findViewById<TextView>(R.id.avatar_view_initials_text))

                // The contact is converted when the row is tapped, not at bind time.
                setOnClickListener {
                    viewHolder.onClickContact.onContactClicked(newColleague.toContact())

                }
            }
        } ?: with(viewHolder.view) {
            // A placeholder clears the name, image, initials and click listener so a recycled row
            // shows nothing of its previous colleague.
            findViewById<TextView>(R.id.contactItemSmallAvatarName).text = ""
            findViewById<View>(R.id.contactItemSmallAvatar).findViewById<ImageView>(R.id.avatar_view_image).setImageDrawable(null)
            findViewById<View>(R.id.contactItemSmallAvatar).findViewById<TextView>(R.id.avatar_view_initials_text).text = ""
            setOnClickListener(null)
        }

    }
}
