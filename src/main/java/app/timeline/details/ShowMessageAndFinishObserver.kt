/*
 * Shows each observed message as a toast on the holder's activity, then finishes that activity.
 */
package app.timeline.details

import app.messenger.util.showToastText
import androidx.lifecycle.Observer

class ShowMessageAndFinishObserver(val holder: FinishObserver) : Observer<String> {
    override fun onChanged(t: String) {
        with(holder.activity) {
            showToastText(t)
            finish()
        }
    }
}
