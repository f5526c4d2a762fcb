/*
 * Fills a Koin module with the news screen's bindings. Every entry is a factory-kind
 * BeanDefinition scoped to NewsFragment, pairing a type and an optional qualifier with the object
 * that builds it. Because of the factory kind, each lookup inside that scope gets a fresh
 * instance. After all ten definitions are added, the NewsFragment scope qualifier is appended to
 * the module's scope list.
 */
package app.di.definitions

import app.home.news.NewsFragment
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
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

object NewsScreenModuleDefinition : (Module) -> Unit {

    override operator fun invoke(module: Module) {
        // All definitions below belong to the scope of the news screen
        val newsScope = TypeQualifier(NewsFragment::class)
        // Every BeanDefinition below is passed to addDefinition together with this collection
        // taken from the module.
        val definitions = ModuleContents.definitions(module)
        val factoryKind = Kind.Factory

        // Unqualified, so NewsViewModel is matched by type alone within the news scope. The empty
        // list binds no secondary types, and the default Options leave the binding lazy and
        // non-overriding.
        val viewModelDefinition = BeanDefinition(
            newsScope, NewsViewModel::class, null, NewsViewModelDefinition, factoryKind,
            emptyList(), Options()
        )
        addDefinition(definitions, viewModelDefinition)
        // Callers must request SmootherScrollingLinearLayoutManager with this qualifier, because
        // an unqualified lookup does not match this binding.
        val layoutManagerQualifier = named("NewsLayoutManager")

        addDefinition(
            definitions,
            BeanDefinition(
                newsScope, SmootherScrollingLinearLayoutManager::class, layoutManagerQualifier,
                SmoothLayoutManagerFactory, factoryKind, emptyList(), Options()
            )
        )
        addDefinition(
            definitions,
            BeanDefinition(
                newsScope, NewsAdapter::class, null, NewsAdapterDefinition, factoryKind,
                emptyList(), Options()
            )
        )
        addDefinition(
            definitions,
            BeanDefinition(
                newsScope, EdgeSpacingDecoration::class, null, NewsEdgeSpacingDecorationDefinition, factoryKind,
                emptyList(), Options()
            )
        )
        // Lookups match the bound type, not the builder's name. Here ScriptStore is built by
        // NewsDownloadUrlMatcherDefinition, and the next three bindings pair types and builders
        // the same way.
        addDefinition(
            definitions,
            BeanDefinition(
                newsScope, ScriptStore::class, null, NewsDownloadUrlMatcherDefinition, factoryKind,
                emptyList(), Options()
            )
        )
        addDefinition(
            definitions,
            BeanDefinition(
                newsScope, ScriptMessageAdapter::class, null, NewsJsBridgeDefinition, factoryKind,
                emptyList(), Options()
            )
        )
        addDefinition(
            definitions,
            BeanDefinition(
                newsScope, NewsAction::class, null, NewsUrlInterceptorDefinition, factoryKind,
                emptyList(), Options()
            )
        )
        addDefinition(
            definitions,
            BeanDefinition(
                newsScope, SessionRepository::class, null, NewsOverrideUrlWebViewClientDefinition, factoryKind,
                emptyList(), Options()
            )
        )
        // Within the news scope, DownloadHandler is built by NewsDownloadHandlerDefinition instead
        // of DownloadHandlerDefinition.
        addDefinition(
            definitions,
            BeanDefinition(
                newsScope, DownloadHandler::class, null, NewsDownloadHandlerDefinition, factoryKind,
                emptyList(), Options()
            )
        )

        // Lookups need the "NewsLikesInteractor" qualifier. The builder is
        // RepositoryFactory.instance, not a definition object from this package.
        val likesQualifier = named("NewsLikesInteractor")
        addDefinition(
            definitions,
            BeanDefinition(
                newsScope, LikesInteractor::class, likesQualifier, app.home.news.RepositoryFactory.instance, factoryKind,
                emptyList(), Options()
            )
        )

        // This runs only after all definitions are added. The same TypeQualifier instance ties
        // this scope entry to those definitions.
        ModuleContents.scopes(module).add(newsScope)
    }
}
