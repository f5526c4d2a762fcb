package app.home.notifications

import app.messenger.util.toast
import t2.s.h0

internal class TextObserver<T>(private val presenter: NotificationsFragment) : h0<Any?> {
    override fun d(value: Any?) {
        // A null or non-String value makes this cast throw.
        presenter.toast(value as String)
    }
}
