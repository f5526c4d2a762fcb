/*
 * Toggles the news details bottom sheet on click. A collapsed sheet expands and an expanded sheet
 * collapses; any other state, such as dragging or settling, is left alone. Collapsing first hides
 * the keyboard if it is visible, then sets the collapsed state 200 ms later through a post on the
 * input box.
 */
package app.home.news

import android.view.View
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.zalando.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.chat.attachments.hideKeyboard
import app.ui.binding.FragmentNewsDetailsBinding
import app.util.isKeyboardVisible

class BottomSheetToggleListener(
  private val fragmentContainer: FragmentNewsDetailsBinding,
  private val host: NewsDetailsFragment
) : View.OnClickListener {

  override fun onClick(v: View?) {
    val bottomSheet =
      BottomSheetBehavior.from(fragmentContainer.fragmentContainer)
    when (bottomSheet.state) {
      BottomSheetBehavior.STATE_COLLAPSED ->
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
      BottomSheetBehavior.STATE_EXPANDED -> {
        if (host.requireActivity().isKeyboardVisible()) {
          val inputBox = host.requireView().findViewById<InputBox>(R.id.inputBox)
          inputBox.hideKeyboard()
        }
        // The delayed collapse is posted even when the keyboard was not open, so the sheet always
        // collapses after 200 ms rather than at once.
        host.requireView().findViewById<InputBox>(R.id.inputBox).postDelayed({
          val bottomSheetCollapse =
            BottomSheetBehavior.from(fragmentContainer.fragmentContainer)
          bottomSheetCollapse.state = BottomSheetBehavior.STATE_COLLAPSED
        }, 200)
      }
      else -> {
        // noop
      }
    }
  }
}
