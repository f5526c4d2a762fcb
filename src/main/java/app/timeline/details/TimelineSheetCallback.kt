package app.timeline.details

import android.view.View
import app.chat.attachments.hideKeyboard
import android.widget.FrameLayout
import app.util.isKeyboardVisible
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.zalando.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class TimelineSheetCallback(val activity: TimelineDetailsActivity) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // no-op
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Acts only when a drag starts, so the keyboard is hidden before the sheet state changes.
        if (newState == BottomSheetBehavior.STATE_DRAGGING && activity.isKeyboardVisible()) {
            activity.findViewById<InputBox>(R.id.inputBox).hideKeyboard()
            // Change the sheet state only after the keyboard has had time to hide
            activity.findViewById<InputBox>(R.id.inputBox).postDelayed({
                // The sheet behaviour is looked up when the delay ends, not when the drag starts.
                val behavior = BottomSheetBehavior.from(activity.findViewById<FrameLayout>(R.id.fragmentContainer))
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }, 200L)
        }
    }
}
