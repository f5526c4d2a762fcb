package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.definition.Definition

/**
 * Returns the channel DAO from CoyoDatabase, and the result is typed only as Any.
 */
val DbSettings: Definition<Any> = {
    get<CoyoDatabase>().channelDao()
}
