package app.timeline.details

import android.view.View
import app.chat.attachments.hideKeyboard
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

class TimelineSheetCallback(val activity: TimelineDetailsActivity) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // no-op
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Acts only when a drag starts, so the keyboard is hidden before the sheet state changes.
        if (newState == BottomSheetBehavior.STATE_DRAGGING && v2.c.a0.a.A(activity)) {
            activity.inputBox.hideKeyboard()
            // Change the sheet state only after the keyboard has had time to hide
            activity.inputBox.postDelayed({
                // The sheet behaviour is looked up when the delay ends, not when the drag starts.
                val behavior = BottomSheetBehavior.from(activity.fragmentContainer)
                behavior.M(4)
            }, 200L)
        }
    }
}
