package app.evtaria

import androidx.paging.DataSource
import app.persistence.dao.PageDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The stored pages as rows of the pages list. The DAO's query yields no null rows.
 */
object PageItemsFactory : (Scope, DefinitionParameters) -> DataSource.Factory<Int, PageItem> {
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DataSource.Factory<Int, PageItem> =
    scope.get<PageDao>().pagingSource()!!.map { PageItem(it!!) }
}
