package com.quaranix.messenger.android.feature.channel.details.group

import android.content.Intent
import app.base.Navigator
import app.feed.model.Channel
import app.feed.model.Contact

/**
 * Opens the member picker of the group chat with its current members (without the signed-in
 * user) already selected.
 */
fun Navigator.manageGroupChannelMembers(channel: Channel, members: List<Contact>) {
    val intent = Intent(activity, ManageGroupChannelContactsActivity::class.java)
        .putExtra("channelId", channel.id)
        .putExtra("groupName", channel.name)
        .putParcelableArrayListExtra("contacts", ArrayList(members))
    activity.startActivity(intent)
}
