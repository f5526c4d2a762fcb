package app.contact.sync

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/** The channel sync repository that CoyoDatabase_Impl hands out from getMessageDao(). */
internal class AnalyticsDaoImpl(database: CoyoDatabase) : ChannelSyncRepository(database)
