/*
 * Wraps a SessionPreferences instance and exposes it unchanged, with no behavior of its own.
 */
package app.channel

import app.db.migrations.SessionPreferences

class ChannelPrefs(
    val sharedPrefs: SessionPreferences
)
