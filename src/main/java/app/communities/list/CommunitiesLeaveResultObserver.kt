/*
 * Reacts to each leave result by registering a toast observer on the fragment's
 * leaveErrorSubtitle, tied to the fragment's view lifecycle.
 */
package app.communities.list

import androidx.lifecycle.Observer
import app.repository.CommunityRepository

class CommunitiesLeaveResultObserver(val fragment: CommunitiesListFragment) : Observer<CommunityRepository.LeaveResult> {
    override fun onChanged(t: CommunityRepository.LeaveResult) {
        fragment.viewModel.leaveErrorSubtitle.observe(fragment.viewLifecycleOwner, CommunitiesLeaveErrorToastObserver(this))
    }
}
