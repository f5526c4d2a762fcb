/*
 * Exposes ChannelDao as the result of getFileDao on the resolved CoyoDatabase.
 */
package app.di.definitions

import app.persistence.dao.ChannelDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

val channelDaoDefinition: SingleDefinition<ChannelDao> = { get<CoyoDatabase>().getFileDao() }
