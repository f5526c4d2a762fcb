/*
 * Tapping toggles the file details bottom sheet between expanded and collapsed; dragging, settling
 * or hidden states are left as they are. Collapsing hides the keyboard first if it is open and
 * then collapses after 200 ms, the same sequence SheetStateListener runs when a drag starts.
 */
package app.fileDetails

import android.view.View
import android.widget.FrameLayout
import app.chat.attachments.hideKeyboard
import app.ui.isKeyboardOpen
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.zalando.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetToggleClickListener(private val activity:FileDetailsActivity) :View.OnClickListener {

    override fun onClick(view: View?) {
        val standardBottomSheetBehavior = BottomSheetBehavior.from(activity.findViewById<FrameLayout>(R.id.fileDetailsFragmentContainer))
        if (standardBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            // Expanded to collapsed on click
            if (isKeyboardOpen(activity)) {
                activity.findViewById<InputBox>(R.id.inputBox).hideKeyboard()
            }
            // The delayed collapse is posted whether or not the keyboard was open, so collapsing
            // always waits 200 ms while expanding happens at once.
            activity.findViewById<InputBox>(R.id.inputBox).postDelayed({
                // The behavior is fetched again inside the runnable from the same container, and
                // the state is set without being rechecked.
                val standardBottomSheetBehavior2 = BottomSheetBehavior.from(
                        activity.findViewById<FrameLayout>(
                                R.id.fileDetailsFragmentContainer
                        ))
                standardBottomSheetBehavior2.state = BottomSheetBehavior.STATE_COLLAPSED
            }, 200)
        } else if (standardBottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            // Collapsed to expanded on click
            standardBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

}
