package app.contactlist.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.OverlayItemDecoration
import app.feed.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter

/**
 * Header decoration showing the first letter of the contacts' last names.
 *
 * @param context Context where this header will be displayed
 */
class ContactsHeaderDecoration internal constructor(
    context: Context,
    private val contactsAdapter: BaseContactsAdapter<ContactItem, *>
) : OverlayItemDecoration<GrayListSeparatorView>() {

    /**
     * Local header that displays the current section text
     */
    private val headerView = GrayListSeparatorView(context)

    // region Scroll listener helpers

    override val decorView: GrayListSeparatorView get() = headerView

    public override fun shouldDecorate(child: View, parent: RecyclerView): Boolean {
        val position = getChildPosition(child)

        // If there is no valid position, never decorate
        if (position < 0) {
            return false
        }

        // Always decorate the first item as soon as it's in the viewport.
        if (position == 0) {
            return true
        }

        // In any other case decorate only if the current position contains a different letter than the last one
        val contacts = contactsAdapter.currentList
        // position is at least 1 here, so position - 1 is a valid index.
        val previous = contacts?.get(position - 1)
        val current = contacts?.get(position)
        return if (current != null && previous != null) {
            val previousLastName = previous.contact.lastName
            // "Baker" then "brown" share a section (case ignored); an empty or null previous name
            // before "Adams" starts one; a null current name matches any non-empty previous name
            // through the "" prefix; two null names share a section.
            val sameSection = if (previousLastName != null || current.contact.lastName != null) {
                !previousLastName.isNullOrEmpty() && previousLastName.startsWith(
                    current.contact.lastName?.firstOrNull()?.toString() ?: "",
                    ignoreCase = true
                )
            } else {
                true
            }
            !sameSection
        } else {
            false
        }
    }

    public override fun onDecorate(child: View, parent: RecyclerView) {
        val position = getChildPosition(child)

        if (position < 0) {
            return
        }

        // Find out what character is displayed at the given position and update the child
        val contacts = contactsAdapter.currentList
        val contact = contacts?.get(position)
        val character = contact
            ?.contact
            ?.lastName
            ?.firstOrNull()
            ?.uppercaseChar()
            ?.toString() ?: ""

        // Contacts without a last name show an empty header.
        headerView.setText(character)
    }

    // endregion
}
