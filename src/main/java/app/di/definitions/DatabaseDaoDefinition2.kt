package app.di.definitions

import app.persistence.dao.FileDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * Comes from the container's database, so callers need not resolve it.
 */
val stateDaoDefinition: SingleDefinition<FileDao> = { get<CoyoDatabase>().fileDao }
