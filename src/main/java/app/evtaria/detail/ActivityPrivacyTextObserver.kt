/*
 * Writes the activity's page details line from page_privacy_and_subscriptions, formatted with the
 * carried text first and the newly emitted string second.
 */
package app.evtaria.detail

import android.widget.TextView
import androidx.lifecycle.Observer
import com.quaranix.zalando.engage.android.R

class ActivityPrivacyTextObserver(
    private val activity: ActivityMemberCountObserver,
    private val pageName: String
) : Observer<String> {
    override fun onChanged(privacyLevel: String) {
        // Inside run, this is the outer observer, so this.activity reaches the
        // EvtaRiaDetailActivity it holds.
        activity.run {
            val pageDetails = this.activity.findViewById<TextView>(R.id.pageDetails)
            val memberCountFormatted = this.activity.getString(R.string.page_privacy_and_subscriptions, pageName, privacyLevel)
            pageDetails.text = memberCountFormatted
        }
    }
}
