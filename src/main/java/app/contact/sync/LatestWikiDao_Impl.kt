package app.contact.sync

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/** The timeline repository that CoyoMemoryDatabase_Impl hands out from getMemoryPollDao(). */
class LatestWikiDao_Impl(database: CoyoMemoryDatabase) : TimelineRepository(database)
