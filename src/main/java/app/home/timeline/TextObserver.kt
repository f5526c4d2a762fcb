package app.home.timeline

import app.messenger.util.toast
import t2.s.h0

class TextObserver<T>(private val fragment: TimelineFragment) : h0<T> {
    /**
     * T must be a String at runtime, otherwise this cast throws.
     */
    override fun d(obj: T) {
        fragment.toast(obj as String)

    }
}
