package com.quaranix.messenger.android.feature.contactdetails

import android.view.View
import app.contactdetails.AvatarClickListener
import app.contactdetails.ContactDetailsController

/**
 * A tap on the avatar image itself: in edit mode it opens the same avatar dialog as the edit
 * button; outside edit mode it does nothing.
 */
class AvatarImageClickListener(override val activity: ContactDetailsActivity) : View.OnClickListener, ContactDetailsController {
    override fun onClick(v: View?) {
        if (activity.viewModel.isEditMode.value == true) {
            AvatarClickListener(activity).onClick(v)
        }
    }
}
