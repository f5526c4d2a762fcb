/*
 * Builds a CommunitiesListViewModel from Koin scope definitions and ignores the definition
 * parameters. It takes the coroutine context qualified "ApiDispatcher" and the paged
 * DataSource.Factory of CommunityItem with Int keys. The list type comes from the String qualified
 * "communityLocalType", which valueOf turns into the enum and throws on when no constant matches.
 */
package app.communities.list

import app.repository.CommunityRepository
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import org.koin.core.scope.Scope
import androidx.paging.DataSource
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named

object CommunityViewModelFactory : (Scope, DefinitionParameters) -> CommunitiesListViewModel  {
    override fun invoke(s: Scope, p: DefinitionParameters): CommunitiesListViewModel {
        val repo = s.get<CommunityRepository>()
        val context = s.get<CoroutineContext>(named("ApiDispatcher"))
        val communityLocalType = CommunityLocalType.valueOf(s.get<String>(named("communityLocalType")))
        val dataSourceFactory = s.get<DataSource.Factory<Int, CommunityItem>>()
        val translationsRepo = s.get<TranslationsRepository>()
        return CommunitiesListViewModel(repo, context, communityLocalType, dataSourceFactory, translationsRepo)
    }
}
