/*
 * Shows each observed value as a toast from NotificationsFragment; every value must be a String.
 */
package app.home.notifications

import app.messenger.util.toast
import androidx.lifecycle.Observer

internal class TextObserver<T>(private val presenter: NotificationsFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        presenter.toast(value as String)
    }
}
