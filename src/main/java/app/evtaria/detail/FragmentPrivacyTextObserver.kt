/*
 * Fills the pageDetails view under the parent observer's root view with
 * page_privacy_and_subscriptions, formatted with the carried text and then the emitted string.
 */
package app.evtaria.detail

import android.widget.TextView
import androidx.lifecycle.Observer
import com.quaranix.zalando.engage.android.R

class FragmentPrivacyTextObserver(
    private val parentObserver: MemberCountObserver,
    private val pageName: String
) : Observer<String> {
    override fun onChanged(privacyLevel: String) {
        parentObserver.run {
            val pageDetails = rootView.findViewById<TextView>(R.id.pageDetails)
            val memberCountFormatted =
                fragment.run { context?.resources?.getString(R.string.page_privacy_and_subscriptions, pageName, privacyLevel) }
            pageDetails.text = memberCountFormatted

        }
    }
}
