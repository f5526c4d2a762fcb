/*
 * Builds a CommunityDetailsViewModel from a Koin scope, pulling each dependency from the scope and
 * the community id or slug from the activity's intent.
 */
package app.communities.list

import app.base.FeatureFlags
import app.repository.AnalyticsEventRepository
import app.repository.CommunityRepository
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

object CommunityDetailsViewModelDefinition : (Scope, DefinitionParameters) -> CommunityDetailsViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): CommunityDetailsViewModel {
        val featureFlags = scope.get<FeatureFlags>()
        val communityRepository = scope.get<CommunityRepository>()
        val analyticsEventRepository = scope.get<AnalyticsEventRepository>()
        // The named qualifier selects the CoroutineContext bound under "ApiDispatcher", which
        // becomes the view model's coroutine context.
        val coroutineContext = scope.get<CoroutineContext>(named("ApiDispatcher"))
        val activity = scope.get<CommunityDetailsActivity>()
        // A missing extra falls back to an empty string, so the constructor always gets a non-null
        // identifier.
        val slug = activity.intent.getStringExtra("communityIdOrSlug") ?: ""
        val errorStateHandler = scope.get<ErrorStateHandler>()
        val translationsRepository = scope.get<TranslationsRepository>()
        // The arguments are positional and must follow the constructor's parameter order.
        return CommunityDetailsViewModel(
            featureFlags,
            communityRepository,
            analyticsEventRepository,
            coroutineContext,
            errorStateHandler,
            slug,
            translationsRepository)
    }
}
