package app.chat.attachments

import android.view.MenuItem
import com.quaranix.zalando.engage.android.R

/**
 * Prepares a menu item by giving it the search action view layout. The supplied block runs
 * afterwards, so it can already reach that action view.
 */
class SearchMenuInitializer(private val block: MenuItem.() -> Unit) : (MenuItem) -> Unit {
    override fun invoke(menuItem: MenuItem) = menuItem.run {
        setActionView(R.layout.view_search)
        block()
    }
}
