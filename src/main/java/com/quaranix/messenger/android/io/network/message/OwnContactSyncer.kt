package com.quaranix.messenger.android.io.network.message

import app.network.interactors.ContactSyncTask

/** Syncs the signed-in user's own contact, which the socket's "updated" topic asks for. */
typealias OwnContactSyncer = ContactSyncTask
