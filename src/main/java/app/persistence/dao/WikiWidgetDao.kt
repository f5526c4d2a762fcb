/*
 * Declares a WikiArticleWidget DAO with suspending lookups by id that return one nullable row or a
 * nullable list.
 */
package app.persistence.dao

import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

abstract class WikiWidgetDao : BaseDao<WikiArticleWidget?>() {
    abstract suspend fun findWidget(id: String?): WikiArticleWidget?

    abstract suspend fun findAllWidgets(id: String?): List<WikiArticleWidget?>?
}
