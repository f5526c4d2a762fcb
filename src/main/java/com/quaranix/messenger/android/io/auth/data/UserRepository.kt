package com.quaranix.messenger.android.io.auth.data

import app.contact.sync.ContactRepository

/** Users are stored and fetched as contacts. */
typealias UserRepository = ContactRepository
