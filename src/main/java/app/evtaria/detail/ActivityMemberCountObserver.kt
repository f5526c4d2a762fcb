/*
 * Chains two observers. When the visibility text arrives, it observes the view model's formatted
 * member-count string, with the activity as lifecycle owner. It then hands the visibility text on
 * to ActivityPrivacyTextObserver.
 */
package app.evtaria.detail

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.zalando.engage.android.R

class ActivityMemberCountObserver(
    val activity: EvtaRiaDetailActivity,
    private val memberCount: Int
) : Observer<String> {
    override fun onChanged(pageVisibilityText: String) {
        activity.viewModel.getFormattedTranslation(R.plurals.community_members_count, memberCount, memberCount)
            .observe(activity, ActivityPrivacyTextObserver(this@ActivityMemberCountObserver, pageVisibilityText))
    }
}
