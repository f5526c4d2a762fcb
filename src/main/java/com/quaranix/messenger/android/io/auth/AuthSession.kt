package com.quaranix.messenger.android.io.auth

import app.db.migrations.SessionPreferences

/** The signed-in session: the stored session preferences hold the platform, host and tokens. */
typealias AuthSession = SessionPreferences

/** The API context the session was opened on ("web" for a browser-style session). */
fun SessionPreferences.platform(): String = apiContext

fun SessionPreferences.host(): String = getHost()

fun SessionPreferences.csrfToken(): String = csrfToken

fun SessionPreferences.accessToken(): String = accessToken
