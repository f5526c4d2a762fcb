/*
 * Toggles the bottom sheet around the fragment container on each click: a collapsed sheet expands,
 * while an expanded one hides a visible keyboard and then collapses after 200 ms. Dragging,
 * settling and other states are ignored.
 */
package app.timeline.details

import android.view.View
import android.widget.FrameLayout
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.zalando.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.chat.attachments.hideKeyboard
import app.util.isKeyboardVisible

class BottomSheetClickListener(private val activity: TimelineDetailsActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val bottomSheet = BottomSheetBehavior.from(activity.findViewById<FrameLayout>(R.id.fragmentContainer))
        when (bottomSheet.state) {
            BottomSheetBehavior.STATE_COLLAPSED -> bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED)
            BottomSheetBehavior.STATE_EXPANDED -> {
                // The keyboard is hidden only if it is shown, but the collapse is delayed either
                // way.
                if (activity.isKeyboardVisible()) {
                    activity.findViewById<InputBox>(R.id.inputBox).hideKeyboard()
                }
                // collapse only after the keyboard has had time to close
                activity.findViewById<InputBox>(R.id.inputBox).postDelayed({
                    // The behavior is fetched again inside the delayed block, so the collapse acts
                    // on the container's sheet as it is when the delay ends.
                    val behavior = BottomSheetBehavior
                            .from(activity.findViewById<FrameLayout>(R.id.fragmentContainer))
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }, 200)
            }
        }
    }

}
