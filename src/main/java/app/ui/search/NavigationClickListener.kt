package app.ui.search

import android.view.View

/**
 * The back arrow of the search toolbar closes the search.
 */
class NavigationClickListener(private val searchToolbar: SearchToolbar) : View.OnClickListener {
    override fun onClick(v: View?) {
        searchToolbar.hideSearch()
    }
}
