package app.home.contacts

import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter is read from the fragment at invoke time rather than when this action is created.
 */
class ScrollToTopAction(private val fragment: HomeContactsListFragment) : (RecyclerView) -> Unit {

    override fun invoke(recyclerView: RecyclerView) {
        // Only scroll back to the first item when the list has content
        if (fragment.contactsAdapter.itemCount > 0) {
            recyclerView.scrollToPosition(0)
        }
    }
}
