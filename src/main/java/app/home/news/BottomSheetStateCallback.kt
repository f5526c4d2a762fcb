/*
 * Collapses the news details bottom sheet when the user starts dragging it while the soft keyboard
 * is open. Only state changes are handled. When a drag begins with the keyboard showing, the
 * callback hides the keyboard from the input box, then sets the sheet on the binding's fragment
 * container to collapsed.
 */
package app.home.news

import android.view.View
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.zalando.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.chat.attachments.hideKeyboard
import app.ui.binding.FragmentNewsDetailsBinding
import app.util.isKeyboardVisible

class BottomSheetStateCallback(
  private val fragmentContainer: FragmentNewsDetailsBinding,
  private val host: NewsDetailsFragment
) : BottomSheetBehavior.BottomSheetCallback() {

  override fun onSlide(bottomSheet: View, slideOffset: Float) {
    // do nothing
  }

  override fun onStateChanged(bottomSheet: View, newState: Int) {
    if (newState == BottomSheetBehavior.STATE_DRAGGING && host.requireActivity().isKeyboardVisible()) {
      val inputBox = host.requireView().findViewById<InputBox>(R.id.inputBox)
      inputBox.hideKeyboard()
      // The collapse is posted on the input box with a 200 ms delay, so it runs after the keyboard
      // hide request rather than in the same step.
      host.requireView().findViewById<InputBox>(R.id.inputBox).postDelayed({
        val bottomSheetCollapse =
          BottomSheetBehavior.from(fragmentContainer.fragmentContainer)
        bottomSheetCollapse.state = BottomSheetBehavior.STATE_COLLAPSED
      }, 200)
    }
  }
}
