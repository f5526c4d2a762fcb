/*
 * Bottom-sheet dialog that asks the user to confirm leaving a community: confirming reports the
 * community to the hosting context's CommunityActionListener and closes the sheet, while
 * cancelling just closes it.
 */
package app.communities.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FragmentCommunityLeaveBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.zalando.engage.android.R

class LeaveCommunityFragment : BottomSheetDialogFragment() {

    /**
     * Set by the caller before the sheet is shown; its name is read once when the view is created,
     * so later changes do not update the text.
     */
    internal var community: Community? = null
    private var listener: CommunityActionListener? = null
    private lateinit var mBinding: FragmentCommunityLeaveBottomSheetBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is taken only from a host context that implements CommunityActionListener;
        // otherwise confirming only dismisses.
        when (context) {
            is CommunityActionListener -> listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.mBinding = FragmentCommunityLeaveBottomSheetBinding.inflate(inflater, container, false)
        val view = mBinding.root
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        community = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.communityLeaveCancelButton.setOnClickListener {
            dismiss()
        }
        mBinding.communityLeaveConfirmButton.setOnClickListener {
            // Nothing is reported when the community or the listener is null, but the sheet is
            // still dismissed.
            community?.let { listener?.onLeaveCommunity(it) }
            dismiss()
        }

        mBinding.communityName.text = community?.displayName
        mBinding.communityLeaveConfirmationTitle.text =
            getString(R.string.community_leave_confirmation_title, "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
