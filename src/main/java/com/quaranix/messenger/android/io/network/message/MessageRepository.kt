package com.quaranix.messenger.android.io.network.message

import app.contact.sync.MessageDaoWrapper

/** Received messages are stored through the message DAO wrapper. */
typealias MessageRepository = MessageDaoWrapper
