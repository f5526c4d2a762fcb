/*
 * Wraps a CoyoDatabase in an open class that exposes it as a public property.
 */
package app.contact.sync

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

open class DatabaseHolder(val database: CoyoDatabase)
