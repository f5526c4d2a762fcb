/*
 * Constructs ContactSyncTask from six resolved dependencies: the API, the session preferences, the
 * feature flags, the file transfer manager, the sync marker DAO and the contact repository.
 */
package app.di.definitions

import app.base.FeatureFlags
import app.db.migrations.SessionPreferences
import app.contact.sync.ContactRepository
import app.network.interactors.ContactSyncTask
import app.persistence.dao.SyncMarkerDao
import app.sync.FileTransferManager
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * These arguments are positional, so the order of the get calls must follow the constructor's
 * parameter order.
 */
val contactSyncTaskDefinition: SingleDefinition<ContactSyncTask> = {
    ContactSyncTask(
        get<CoyoApiInterface>(),
        get<SessionPreferences>(),
        get<FeatureFlags>(),
        get<FileTransferManager>(),
        get<SyncMarkerDao>(),
        get<ContactRepository>()
    )
}
