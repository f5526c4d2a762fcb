/*
 * Shows the same bottom sheet when the cover is clicked, but only if the view model allows
 * managing the contact. The sheet's first action opens the cover image picker.
 */
package app.contactdetails

import android.view.View
import app.profile.avatar.EditAvatarOrCoverDialog
import app.util.openCoverImagePicker
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

class CoverClickListener (val activity: ContactDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val contactViewState = activity.viewModel
        if (contactViewState.canManageContact()) {
            val statusMessage = contactViewState.subtitle.value
            // The third argument is true only for a non-null, non-blank subtitle. The last
            // argument is false, unlike in the avatar listener.
            EditAvatarOrCoverDialog(
                View.OnClickListener { activity.openCoverImagePicker() },
                View.OnClickListener { activity.viewModel.subtitle.value = null },
                !statusMessage.isNullOrBlank(),
                false
            )
            .show(
                activity.supportFragmentManager,
                "EditAvatarOrCoverBottomSheetFragment"
            )
        }
    }

}
