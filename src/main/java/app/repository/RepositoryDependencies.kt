package app.repository

import app.db.migrations.SessionPreferences
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * Holds the API interface and the shared preferences storage.
 */
class RepositoryDependencies(
    val coyoApiInterface: CoyoApiInterface,
    val sharedPrefsStorage: SessionPreferences,
)
