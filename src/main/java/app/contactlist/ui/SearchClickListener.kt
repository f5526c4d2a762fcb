package app.contactlist.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click listener that opens the search toolbar of the list owner
 *
 * @param searchTarget Configurer of the search menu item
 */
class SearchClickListener(private val searchTarget: SearchMenuConfigurer) : View.OnClickListener {

    override fun onClick(v: View) {
        // The list owner must be both a CoroutineScope and a BaseContactsListFragment, or these
        // casts throw.
        val scope = searchTarget.searchTarget.listView.owner as CoroutineScope
        scope.launch {
            val target = searchTarget.searchTarget.listView.owner as BaseContactsListFragment
            target.showSearchToolbar()
        }
    }
}
