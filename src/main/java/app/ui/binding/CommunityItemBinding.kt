/*
 * Binds one row of a communities list and looks up its views by id. Eight text variables are held
 * by LiveTextBinding. Each setter passes the index of its view in the array given to the
 * superclass, from 0 for the members count to 7 for the visibility info. Four buttons are kept
 * under names other than their layout ids. inflate inflates the layout unattached, adds the view
 * to a non-null parent when asked, and then goes through bind.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.google.android.material.button.MaterialButton
import com.quaranix.zalando.engage.android.R

/**
 * Views of adapter_item_community, one row of a communities list. The text variables fill the
 * members count, the visibility label and the six action buttons; CommunityViewHolder shows the
 * buttons that fit the membership.
 */
class CommunityItemBinding private constructor(root: View) : LiveTextBinding(
    root, arrayOf(
        root.findViewById(R.id.communityMembersCount),
        root.findViewById(R.id.communityRequestAccessButton),
        root.findViewById(R.id.communityRejectInviteButton),
        root.findViewById(R.id.communityAcceptInviteButton),
        root.findViewById(R.id.communityAlreadyMember),
        root.findViewById(R.id.communityCancelMembershipRequestButton),
        root.findViewById(R.id.communityJoinButton),
        root.findViewById(R.id.communityVisibilityInfo)
    )
) {
    /**
     * The members count and the join and request-access buttons keep their layout ids as names;
     * the visibility info has no field and is reached only through setVisibilityText.
     */
    val communityMembersCount: TextView = root.findViewById(R.id.communityMembersCount)
    val communityJoinButton: MaterialButton = root.findViewById(R.id.communityJoinButton)
    val communityRequestAccessButton: MaterialButton = root.findViewById(R.id.communityRequestAccessButton)

    /** The "member" button, R.id.communityAlreadyMember: tapping it leaves the community. */
    val communityLeaveButton: MaterialButton = root.findViewById(R.id.communityAlreadyMember)

    /** R.id.communityCancelMembershipRequestButton. */
    val communityCancelButton: MaterialButton = root.findViewById(R.id.communityCancelMembershipRequestButton)

    /** R.id.communityRejectInviteButton. */
    val communityRejectButton: MaterialButton = root.findViewById(R.id.communityRejectInviteButton)

    /** R.id.communityAcceptInviteButton. */
    val communityAcceptButton: MaterialButton = root.findViewById(R.id.communityAcceptInviteButton)

    /**
     * Each index is the position of the setter's view in the superclass array. For example, 4 is
     * communityAlreadyMember, which is held here as communityLeaveButton, and 1 is
     * communityRequestAccessButton. Changing the array order shifts these indexes.
     */
    fun setMembersCount(text: LiveData<String>?) = setText(0, text)
    fun setRequestToJoinButtonText(text: LiveData<String>?) = setText(1, text)
    fun setRejectButtonText(text: LiveData<String>?) = setText(2, text)
    fun setAcceptButtonText(text: LiveData<String>?) = setText(3, text)
    fun setMemberButtonText(text: LiveData<String>?) = setText(4, text)
    fun setCancelRequestButtonText(text: LiveData<String>?) = setText(5, text)
    fun setJoinButtonText(text: LiveData<String>?) = setText(6, text)
    fun setVisibilityText(text: LiveData<String>?) = setText(7, text)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommunityItemBinding {
            // Inflates without attaching so that bind always gets the inflated view; a null parent
            // leaves it detached.
            val root = inflater.inflate(R.layout.adapter_item_community, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): CommunityItemBinding = CommunityItemBinding(view)
    }
}
