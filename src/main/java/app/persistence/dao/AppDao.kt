/*
 * Declares storage access for apps kept per sender: deleting them, loading them once, or observing
 * them by sender or by id as Flows.
 */
package app.persistence.dao

import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.flow.Flow

/** Apps of pages and communities. */
abstract class AppDao : BaseDao<AppResponse>() {
    abstract suspend fun deleteApp(senderId: String?)

    abstract fun observeBySender(senderId: String?): Flow<List<AppResponse>>

    abstract suspend fun loadBySender(senderId: String?): List<AppResponse>

    abstract fun observeById(id: String?): Flow<AppResponse?>
}
