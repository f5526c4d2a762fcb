/*
 * Coordinates the comment input's keyboard with the bottom sheet on the timeline details screen:
 * when a drag starts while the keyboard is open, the keyboard is hidden and the sheet is collapsed
 * shortly afterwards.
 */
package app.timeline.details

import android.view.View
import app.chat.attachments.hideKeyboard
import app.util.isKeyboardVisible
import kotlinx.android.synthetic.main.activity_timeline_details.fragmentContainer
import kotlinx.android.synthetic.main.fragment_comments.inputBox
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

class TimelineSheetCallback(val activity: TimelineDetailsActivity) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // no-op
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only the start of a drag with the keyboard showing reacts, and every other state change
        // is ignored.
        if (newState == BottomSheetBehavior.STATE_DRAGGING && activity.isKeyboardVisible()) {
            activity.inputBox.hideKeyboard()
            // Change the sheet state only after the keyboard has had time to hide
            activity.inputBox.postDelayed({
                // BottomSheetBehavior.from throws unless fragmentContainer is a CoordinatorLayout
                // child with a bottom-sheet behavior.
                val behavior = BottomSheetBehavior.from(activity.fragmentContainer)
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }, 200L)
        }
    }
}
