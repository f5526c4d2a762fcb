package com.quaranix.messenger.android.feature.channel.details

/** The details of a group chat: its members, and its name, which admins may change. */
typealias ChannelGroupDetailsViewModel = app.channel.contact.ChannelEditViewModel
