/*
 * Wraps a click listener so that after one click passes, later clicks are ignored until
 * debounceMillis have gone by.
 */
package app.chat.attachments

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

class DebouncedClickListener(
    private val clickListener: View.OnClickListener,
    private val debounceMillis: Long = 1000L
) : View.OnClickListener {
    private val clickAllowed = AtomicBoolean(true)

    override fun onClick(view: View?) {
        // getAndSet lets one click through and closes the gate until the posted reset. For
        // example, with 1000ms, taps at 0ms and 400ms give one call, and a tap at 1100ms gives
        // another.
        if (clickAllowed.getAndSet(false) && view != null) {
            view.postDelayed({ clickAllowed.set(true) }, debounceMillis)
            clickListener.onClick(view)
        }
    }
}
