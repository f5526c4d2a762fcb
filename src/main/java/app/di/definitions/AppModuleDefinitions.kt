package app.di.definitions

import app.home.news.NewsFragment
import org.koin.core.module.Module
import app.home.news.NewsViewModel
import app.webbridge.DownloadHandler
import app.home.news.items.NewsAction
import app.home.news.items.ScriptMessageAdapter
import app.home.news.items.ScriptStore
import app.home.news.items.SessionRepository
import app.repository.LikesInteractor
import app.ui.list.decoration.EdgeSpacingDecoration
import com.quaranix.messenger.android.feature.home.news.NewsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

/**
 * Registers the news-screen bindings. All use the Factory kind and identical option flags, and
 * differ only in type, qualifier and factory.
 */
object AppModuleDefinitions : (Module) -> Unit {

    override operator fun invoke(module: Module) {
        // All definitions below belong to the scope of the news screen
        val newsScope = d3.d.c.k.c(NewsFragment::class)
        // Definitions are appended to this module-owned list in place, so invoke returns nothing.
        val definitions = module.f
        val factoryKind = d3.d.c.f.c.Factory

        val viewModelDefinition = d3.d.c.f.a(
            newsScope, NewsViewModel::class, null, NewsPresenterFactory, factoryKind,
            emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128
        )
        v2.c.a0.a.b(definitions, viewModelDefinition)
        // Any lookup of SmootherScrollingLinearLayoutManager in this scope must pass this same
        // "NewsLayoutManager" name to match.
        val layoutManagerQualifier = v2.c.a0.a.E("NewsLayoutManager")

        v2.c.a0.a.b(
            definitions,
            d3.d.c.f.a(
                newsScope, SmootherScrollingLinearLayoutManager::class, layoutManagerQualifier,
                NewsLayoutManagerFactory, factoryKind, emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128
            )
        )
        v2.c.a0.a.b(
            definitions,
            d3.d.c.f.a(
                newsScope, NewsAdapter::class, null, NewsAdapterDefinition, factoryKind,
                emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128
            )
        )
        v2.c.a0.a.b(
            definitions,
            d3.d.c.f.a(
                newsScope, EdgeSpacingDecoration::class, null, ItemCreatedAdapterFactory, factoryKind,
                emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128
            )
        )
        v2.c.a0.a.b(
            definitions,
            d3.d.c.f.a(
                newsScope, ScriptStore::class, null, ScriptStoreDefinition, factoryKind,
                emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128
            )
        )
        v2.c.a0.a.b(
            definitions,
            d3.d.c.f.a(
                newsScope, ScriptMessageAdapter::class, null, ScriptMessageAdapterDefinition, factoryKind,
                emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128
            )
        )
        v2.c.a0.a.b(
            definitions,
            d3.d.c.f.a(
                newsScope, NewsAction::class, null, ActionDefinition, factoryKind,
                emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128
            )
        )
        v2.c.a0.a.b(
            definitions,
            d3.d.c.f.a(
                newsScope, SessionRepository::class, null, SessionRepositoryProvider, factoryKind,
                emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128
            )
        )
        v2.c.a0.a.b(
            definitions,
            d3.d.c.f.a(
                newsScope, DownloadHandler::class, null, ApplicationScopeProvider, factoryKind,
                emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128
            )
        )

        // Any lookup of this LikesInteractor must also pass the "NewsLikesInteractor" name, or it
        // will not match this definition.
        val likesQualifier = v2.c.a0.a.E("NewsLikesInteractor")
        v2.c.a0.a.b(
            definitions,
            d3.d.c.f.a(
                newsScope, LikesInteractor::class, likesQualifier, NewsLikesInteractorFactory, factoryKind,
                emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128
            )
        )

        // The scope is added only after all its definitions are in the list, so it is never
        // registered empty.
        module.e.add(newsScope)
    }
}
