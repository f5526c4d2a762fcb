package app.di.definitions

import app.persistence.dao.ContactTableDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.definition.Definition

/**
 * Returns the channel DAO from CoyoDatabase.
 */
val contactTableDaoDefinition: Definition<ContactTableDao> = {
    get<CoyoDatabase>().getChannelDao()
}
