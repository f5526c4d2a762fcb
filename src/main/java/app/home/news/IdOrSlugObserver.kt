/*
 * Shows the user for a non-blank id or slug; any other value switches to toasting the
 * no-permission subtitle.
 */
package app.home.news

import androidx.lifecycle.Observer

class IdOrSlugObserver(val view: NewsDetailsFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        try {
            t as String
            if (!t.isBlank()) {
                view.pageCache.showUser(t)
            }
        } catch (e: Exception) {
            // Removing the old observers first leaves one subtitle observer after each failure.
            view.viewModel.noPermissionSubtitle.removeObservers(view.viewLifecycleOwner)
            view.viewModel.noPermissionSubtitle.observe(view.viewLifecycleOwner, TextChangeObserver(this))
        }
    }

}
