/*
 * On tap, composes an email to the current contact through the activity's launcher, with a chooser
 * title. When the address is null or empty, nothing happens.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import android.text.TextUtils
import android.view.View
import com.quaranix.zalando.engage.android.R

class MailContactClickListener(private val activity: ContactDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // let already skips null; the check below also skips an empty address.
        activity.contact.email?.let { email ->
            if (TextUtils.isEmpty(email)) return

            activity.contactLauncher.let {
                it.composeEmail(
                    email,
                    activity.resources.getString(R.string.shared_choose_app)
                )
            }
        }
    }
}
