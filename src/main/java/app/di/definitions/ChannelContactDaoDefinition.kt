package app.di.definitions

import app.persistence.dao.ChannelContactDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.definition.Definition

/**
 * Returns the app DAO from CoyoDatabase.
 */
val channelContactDaoDefinition: Definition<ChannelContactDao> = {
    get<CoyoDatabase>().getAppDao()
}
