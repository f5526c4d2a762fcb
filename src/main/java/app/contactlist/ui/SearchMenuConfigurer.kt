package app.contactlist.ui

import android.view.MenuItem
import app.chat.attachments.SearchMenuInitializer

/**
 * Configures a new search menu for the given [searchTarget]
 */
class SearchMenuConfigurer
/**
 * @param searchTarget Search target to configure
 */
(val searchTarget: SearchMenuInitializer) : (MenuItem) -> Unit {

    override fun invoke(item: MenuItem) {
        item.apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            isVisible = true
            // The listener goes on the action view rather than the item, so actionView must be
            // non-null.
            actionView.setOnClickListener(SearchClickListener(this@SearchMenuConfigurer))
        }
    }
}
