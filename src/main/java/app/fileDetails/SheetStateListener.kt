/*
 * Bottom sheet callback that reacts only when a drag starts while the keyboard is open: it hides
 * the keyboard, then after 200 ms forces the fileDetailsFragmentContainer sheet to collapsed.
 * Slide offsets are ignored.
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

class SheetStateListener(private val activity:FileDetailsActivity): BottomSheetBehavior.BottomSheetCallback()  {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Settling, expanded, collapsed and hidden states pass through untouched, as do drags with
        // no keyboard open.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            if (isKeyboardOpen(activity)) {
                activity.findViewById<InputBox>(R.id.inputBox).hideKeyboard()
                // The collapse is posted on the input box with a 200 ms delay so it runs after the
                // keyboard hide call, and the behavior is looked up from the container rather than
                // taken from bottomSheet.
                activity.findViewById<InputBox>(R.id.inputBox).postDelayed({
                    val standardBottomSheetBehavior = BottomSheetBehavior.from(
                                    activity.findViewById<FrameLayout>(
                                            R.id.fileDetailsFragmentContainer
                                    ))
                    standardBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }, 200)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }
}
