/*
 * Declares a WidgetInfo DAO with one suspending lookup that returns a nullable list.
 */
package app.persistence.dao

import app.feed.model.WidgetInfo

abstract class ItemListDao : BaseDao<WidgetInfo>() {
    abstract suspend fun findAllById(id: String?): List<WidgetInfo?>?
}
