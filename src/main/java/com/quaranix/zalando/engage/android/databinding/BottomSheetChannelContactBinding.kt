package com.quaranix.zalando.engage.android.databinding

/**
 * The binding of bottom_sheet_channel_contact is app.ui.binding.ChannelContactBottomSheetBinding;
 * ChannelContactDialog knows it under this name (and its views as app.channel.contact.ChannelContactSheetViews names them).
 */
typealias BottomSheetChannelContactBinding = app.ui.binding.ChannelContactBottomSheetBinding
