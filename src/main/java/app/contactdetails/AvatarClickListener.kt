/*
 * Shows the avatar-or-cover bottom sheet when the avatar is clicked, but only if the view model
 * allows managing the contact. The sheet's first action opens the profile image picker.
 */
package app.contactdetails

import android.view.View
import app.profile.avatar.EditAvatarOrCoverDialog
import app.util.openProfileImagePicker
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

class AvatarClickListener(val activity: ContactDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val contactViewState = activity.viewModel
        if (contactViewState.canManageContact()) {
            val contactName = contactViewState.title.value
            // The third argument is true only for a non-null, non-blank title. The last argument
            // is true here and false in the cover listener.
            EditAvatarOrCoverDialog(
                View.OnClickListener { activity.openProfileImagePicker() },
                View.OnClickListener { activity.viewModel.title.value = null },
                !contactName.isNullOrBlank(),
                true
            )
            .show(
                activity.supportFragmentManager,
                "EditAvatarOrCoverBottomSheetFragment"
            )
        }
    }
}
