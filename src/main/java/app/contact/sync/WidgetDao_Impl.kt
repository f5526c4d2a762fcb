package app.contact.sync

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/** The comment sync repository that CoyoMemoryDatabase_Impl hands out from getMemoryBookmarkDao(). */
internal class WidgetDao_Impl(database: CoyoMemoryDatabase) : CommentSyncRepository(database)
