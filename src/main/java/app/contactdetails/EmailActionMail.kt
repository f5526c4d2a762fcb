package app.contactdetails

import android.view.View
import app.contact.ContactLauncher
import com.quaranix.zalando.engage.android.R

/**
 * A tap on an email field outside edit mode: opens a mail app to write to the address.
 */
class EmailActionMail(
    private val fieldView: View,
    field: DetailsInfo,
    private val owner: EditModeObserver,
    isInEditMode: Boolean?
) : (String) -> Unit {
    override fun invoke(email: String) {
        val activity = owner.fragment.requireActivity()
        ContactLauncher(activity).composeEmail(email, fieldView.resources.getString(R.string.shared_choose_app))
    }
}
