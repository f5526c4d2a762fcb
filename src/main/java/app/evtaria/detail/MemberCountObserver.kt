/*
 * Fragment counterpart of ActivityMemberCountObserver. Each emitted visibility text starts an
 * observation of the formatted member-count string under the fragment's view lifecycle and passes
 * that text to FragmentPrivacyTextObserver.
 */
package app.evtaria.detail

import android.view.View
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.zalando.engage.android.R

class MemberCountObserver(
    private val memberCount: Int,
    val rootView: View,
    val fragment: EvtaRiaDetailFragment,
    page: Page
) : Observer<String> {
    override fun onChanged(privacyText: String) {
        fragment.viewModel.getFormattedTranslation(R.plurals.community_members_count, memberCount, memberCount)
            .observe(fragment.viewLifecycleOwner, FragmentPrivacyTextObserver(this, privacyText))
    }
}
