/*
 * Declares a VideoPreviewData DAO with one suspending lookup by id, which may return null.
 */
package app.persistence.dao

import app.feed.model.VideoPreviewData

abstract class SingleByIdDao : BaseDao<VideoPreviewData>() {
    abstract suspend fun findById(id: String?): VideoPreviewData?
}
