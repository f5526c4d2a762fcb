/*
 * Binds the sheet that confirms leaving a community: the community name, a title, and the cancel
 * and confirm buttons, each found once by id. It is a plain view binding with no variables.
 * inflate inflates the layout unattached, adds the view to a non-null parent when asked, and then
 * goes through bind.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.quaranix.zalando.engage.android.R

/** Views of fragment_community_leave_bottom_sheet, the sheet that asks before leaving a community. */
class FragmentCommunityLeaveBottomSheetBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each field is a single lookup made at construction.
     */
    val communityName: TextView = rootView.findViewById(R.id.communityName)
    val communityLeaveConfirmationTitle: TextView = rootView.findViewById(R.id.communityLeaveConfirmationTitle)
    val communityLeaveCancelButton: TextView = rootView.findViewById(R.id.communityLeaveCancelButton)
    val communityLeaveConfirmButton: TextView = rootView.findViewById(R.id.communityLeaveConfirmButton)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCommunityLeaveBottomSheetBinding {
            // Inflates without attaching so that bind always gets the inflated view; a null parent
            // leaves it detached even when attachToParent is true.
            val root = inflater.inflate(R.layout.fragment_community_leave_bottom_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentCommunityLeaveBottomSheetBinding = FragmentCommunityLeaveBottomSheetBinding(view)
    }
}
