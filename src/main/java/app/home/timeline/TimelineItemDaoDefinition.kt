/*
 * Builds the paged source for one sender's timeline: the DAO's pagedDetails rows for the senderId
 * bound in the scope, each mapped through TimelineStateMapper into a list item.
 */
package app.home.timeline

import androidx.paging.DataSource
import app.db.migrations.TimelineUIListItem
import app.persistence.dao.TimelineItemDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object TimelineItemDaoDefinition {
    operator fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DataSource.Factory<Int, TimelineUIListItem> {
        return scope.get<TimelineItemDao>()
            .pagedDetails(scope.get<String>(named("senderId")))
            .map(TimelineStateMapper)
    }
}
