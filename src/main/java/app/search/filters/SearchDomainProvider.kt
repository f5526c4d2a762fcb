/*
 * Reads the search domain from the extras of the intent that started the search activity, so every
 * consumer in that activity's scope sees the domain the caller chose.
 */
package app.search.filters

import com.quaranix.messenger.android.feature.search.SearchActivity
import com.quaranix.messenger.android.feature.search.SearchDomain
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchDomainProvider : Function2<Scope, DefinitionParameters, SearchDomain> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SearchDomain {
        val searchActivity = scope.get<SearchActivity>()
        // The non-null cast throws when the extra is missing or has another type, so the lookup
        // fails instead of yielding null.
        return searchActivity.intent.getSerializableExtra("searchDomain") as SearchDomain
    }
}
