/*
 * Declares a Homepage DAO whose one suspending method loads a list.
 */
package app.persistence.dao

import app.feed.model.Homepage

abstract class AllItemsDao : BaseDao<Homepage?>() {
    abstract suspend fun loadAll(): List<Homepage?>
}
