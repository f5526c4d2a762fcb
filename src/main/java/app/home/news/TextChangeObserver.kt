/*
 * Toasts each new no-permission subtitle through the fragment held by the owning observer.
 */
package app.home.news

import androidx.lifecycle.Observer
import app.messenger.util.toast

class TextChangeObserver(private val owner: IdOrSlugObserver): Observer<Any?> {
    override fun onChanged(t: Any?) {
        owner.view.toast(t as String)
    }

}
