/*
 * Exposes UnreadCountDao as the result of getReadStateDao on the resolved CoyoDatabase.
 */
package app.di.definitions

import app.persistence.dao.UnreadCountDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

val unreadCountDaoDefinition: SingleDefinition<UnreadCountDao> = { get<CoyoDatabase>().getReadStateDao() }
