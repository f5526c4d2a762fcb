/*
 * Declares a LatestFiles DAO with one suspending lookup that may return null.
 */
package app.persistence.dao

import app.feed.model.LatestFiles

abstract class LookupByIdDao : BaseDao<LatestFiles?>() {
    abstract suspend fun findById(id: String?): LatestFiles?
}
