package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

/** A handler acting on the contact details screen it was created for. */
interface ContactDetailsController {
    val activity: ContactDetailsActivity
}
