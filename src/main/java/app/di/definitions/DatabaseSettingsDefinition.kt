package app.di.definitions

import app.persistence.dao.ContactDao2
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.definition.Definition

/**
 * Returns the channel DAO from CoyoDatabase.
 */
val DbSettings: Definition<ContactDao2> = {
    get<CoyoDatabase>().getChannelDao()
}
