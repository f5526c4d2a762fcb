/*
 * Resolves the in-memory database and hands out its getMemoryBookmarkDao result, typed as
 * CommentSyncRepository through the MemoryBookmarkDao alias.
 */
package app.di.definitions

import app.contact.sync.CommentSyncRepository as MemoryBookmarkDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

internal val commentSyncRepositoryDefinition: SingleDefinition<MemoryBookmarkDao> = {
    get<CoyoMemoryDatabase>().getMemoryBookmarkDao()
}
