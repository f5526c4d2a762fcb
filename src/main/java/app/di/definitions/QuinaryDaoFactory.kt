package app.di.definitions

import app.contact.sync.ContactRepository
import app.contactsync.store.ContactSyncPrefs
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object QuinaryDaoFactory : Function2<Scope, DefinitionParameters, ContactRepository> {
    override fun invoke(s: Scope, p: DefinitionParameters): ContactRepository {
        // Builds the contact repository on CoyoDatabase and ignores p.
        return ContactRepository(
            s.get<CoyoDatabase>(CoyoDatabase::class, null, null),
            s.get<ContactSyncPrefs>(ContactSyncPrefs::class, null, null)
        )
    }
}
