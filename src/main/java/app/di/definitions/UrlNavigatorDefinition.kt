/*
 * Builds an activity-bound UrlNavigator. The activity comes in as the first definition parameter
 * and is passed both to the Navigator lookup and to the UrlNavigator itself. Repositories,
 * preferences, feature flags and the error handler are resolved from the scope by type. Two
 * coroutine contexts are used: the activity's own and the scope's "ApiDispatcher".
 */
package app.di.definitions

import app.base.FeatureFlags
import app.base.Navigator
import app.base.UrlNavigator
import app.contact.sync.ContactRepository
import app.db.migrations.SessionPreferences
import app.network.interactors.AppsRepository
import app.network.interactors.NewsRepository
import app.network.interactors.PageRepository
import app.network.interactors.TimelineInteractor
import app.repository.CommunityRepository
import app.repository.FileDetailsRepository
import app.repository.RepositoryDependencies
import app.ui.BaseActivity
import app.ui.error.ErrorStateHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

object UrlNavigatorDefinition {
    operator fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // The first definition parameter must be a BaseActivity; callers have to supply it through
        // parametersOf.
        val (activity: BaseActivity) = params
        val sessionPreferences: SessionPreferences = scope.get()
        // The Navigator factory (NavigatorDefinition) takes the activity as its first parameter too.
        val navigator: Navigator = scope.get { parametersOf(activity) }
        val featureFlags: FeatureFlags = scope.get()
        val timelineRepository: TimelineInteractor = scope.get()
        val pageRepository: PageRepository = scope.get()
        // Taken from the activity rather than from Koin, so the navigator's work runs in the
        // activity's coroutine context.
        val coroutineContext: CoroutineContext = activity.coroutineContext
        val communityRepository: CommunityRepository = scope.get()
        // The "ApiDispatcher" context is passed as apiCall, alongside the activity context.
        val apiCall: CoroutineContext = scope.get(named("ApiDispatcher"))
        val errorStateHandler: ErrorStateHandler = scope.get()
        val repositoryDependencies: RepositoryDependencies = scope.get()
        val contactRepository: ContactRepository = scope.get()
        val newsArticleRepository: NewsRepository = scope.get()
        val fileDetailsRepository: FileDetailsRepository = scope.get()
        val appsRepository: AppsRepository = scope.get()
        // The argument order differs from the lookup order above: coroutineContext goes after
        // appsRepository, followed by apiCall and errorStateHandler, to match UrlNavigator's
        // parameters.
        return UrlNavigator(
            activity, sessionPreferences, navigator, featureFlags,
            timelineRepository, pageRepository, communityRepository,
            repositoryDependencies, contactRepository, newsArticleRepository, fileDetailsRepository,
            appsRepository, coroutineContext, apiCall, errorStateHandler
        )
    }
}
