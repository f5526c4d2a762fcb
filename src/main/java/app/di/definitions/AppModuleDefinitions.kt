package app.di.definitions

import app.communities.list.DividerDecorationDefinition
import app.home.news.NewsFragment
import app.home.news.RepositoryDefinition
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Registers the news-screen bindings. All use the Factory kind and identical option flags, and
 * differ only in type, qualifier and factory.
 */
object AppModuleDefinitions : (Module) -> Unit {

    override operator fun invoke(module: Module) {
        // All definitions below belong to the scope of the news screen
        module.scope(named<NewsFragment>()) {
            viewModel(definition = NewsPresenterFactory)
            // Any lookup of SmootherScrollingLinearLayoutManager in this scope must pass this same
            // "NewsLayoutManager" name to match.
            factory(named("NewsLayoutManager"), definition = SmoothLayoutManagerFactory)
            factory(definition = NewsAdapterDefinition)
            factory(definition = DividerDecorationDefinition)
            factory(definition = ScriptStoreDefinition)
            factory(definition = ScriptMessageAdapterDefinition)
            factory(definition = ActionDefinition)
            factory(definition = SessionRepositoryProvider)
            factory(definition = ApplicationScopeProvider)
            // Any lookup of this LikesRepository must also pass the "NewsLikesInteractor" name, or
            // it will not match this definition.
            factory(named("NewsLikesInteractor"), definition = RepositoryDefinition)
        }
    }
}
