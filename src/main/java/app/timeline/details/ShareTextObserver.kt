package app.timeline.details

import app.messenger.util.showToastText
import t2.s.h0

class ShareTextObserver(val holder: FinishObserver) : h0<String> {
    override fun d(t: String) {
        // The text is shown before the activity finishes.
        with(holder.activity) {
            showToastText(t)
            finish()
        }
    }
}
