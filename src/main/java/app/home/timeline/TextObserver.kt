/*
 * Shows each observed value as a toast after casting it to String.
 */
package app.home.timeline

import app.messenger.util.toast
import androidx.lifecycle.Observer

class TextObserver<T>(private val fragment: TimelineFragment) : Observer<T> {
    override fun onChanged(obj: T) {
        fragment.toast(obj as String)

    }
}
