package com.quaranix.messenger.android.io.auth.data

import app.db.migrations.SessionPreferences

/** The access, refresh and CSRF tokens are kept in the session preferences. */
typealias TokenStore = SessionPreferences
