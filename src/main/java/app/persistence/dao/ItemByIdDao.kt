/*
 * Declares a LatestBlogArticle DAO with suspending lookups by id that return one row or a nullable
 * list.
 */
package app.persistence.dao

import app.feed.model.LatestBlogArticle

abstract class ItemByIdDao : BaseDao<LatestBlogArticle?>() {
    abstract suspend fun findById(id: String?): LatestBlogArticle?

    abstract suspend fun findAllById(id: String?): List<LatestBlogArticle?>?
}
