package app.channel.contact

import android.widget.TextView
import app.ui.binding.ChannelContactBottomSheetBinding

// The four action views of bottom_sheet_channel_contact by what they do, as ChannelContactDialog
// names them; the labels ArticleHeaderBinding writes into them say which is which.

/** Shows the view model's makeAdminLabel. */
internal val ChannelContactBottomSheetBinding.bottomSheetChannelContactPromote: TextView get() = contactPhoneView

/** Shows the view model's removeAdminLabel. */
internal val ChannelContactBottomSheetBinding.bottomSheetChannelContactDemote: TextView get() = contactNameView

/** Shows the view model's removeLabel. */
internal val ChannelContactBottomSheetBinding.bottomSheetChannelContactRemoveContact: TextView get() = contactEmailView

/** Shows the view model's viewLabel. */
internal val ChannelContactBottomSheetBinding.bottomSheetChannelContactViewContact: TextView get() = contactWebsiteView
