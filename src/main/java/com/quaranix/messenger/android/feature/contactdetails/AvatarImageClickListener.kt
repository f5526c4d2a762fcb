package com.quaranix.messenger.android.feature.contactdetails

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.contactdetails.AvatarClickListener
import app.contactdetails.ShowCachedAvatarContinuation
import app.contactdetails.ContactDetailsController
import kotlinx.coroutines.launch

/**
 * A tap on the avatar image itself: in edit mode it opens the same avatar dialog as the edit
 * button; outside edit mode it shows the cached avatar full-size.
 */
class AvatarImageClickListener(override val activity: ContactDetailsActivity) : View.OnClickListener, ContactDetailsController {
    override fun onClick(v: View?) {
        if (activity.viewModel.isEditMode.value == true) {
            AvatarClickListener(activity).onClick(v)
        } else {
            activity.lifecycleScope.launch { ShowCachedAvatarContinuation(this@AvatarImageClickListener)() }
        }
    }
}
