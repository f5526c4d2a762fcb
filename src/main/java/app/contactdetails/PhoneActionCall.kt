package app.contactdetails

import android.view.View
import app.contact.ContactLauncher
import com.quaranix.zalando.engage.android.R

/**
 * A tap on a phone field outside edit mode: dials the number, keeping only digits and "+".
 */
class PhoneActionCall(
    private val fieldView: View,
    field: DetailsInfo,
    private val owner: EditModeObserver,
    isInEditMode: Boolean?
) : (String) -> Unit {
    override fun invoke(number: String) {
        val activity = owner.fragment.requireActivity()
        ContactLauncher(activity).dialPhone(
            number.replace("[^0-9+]".toRegex(), ""),
            fieldView.resources.getString(R.string.shared_choose_app)
        )
    }
}
