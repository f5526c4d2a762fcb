package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.definition.Definition

/**
 * Returns the app DAO from CoyoDatabase, but the result is typed only as Any.
 */
val DbDao: Definition<Any> = {
    get<CoyoDatabase>().appDao()
}
