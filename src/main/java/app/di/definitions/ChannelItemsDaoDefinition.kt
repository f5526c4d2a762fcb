package app.di.definitions

import app.persistence.dao.ChannelItemsDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.definition.Definition

/**
 * Returns the timeline DAO from CoyoDatabase.
 */
val channelItemsDaoDefinition: Definition<ChannelItemsDao> = {
    get<CoyoDatabase>().getTimelineDao()
}
