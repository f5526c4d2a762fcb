/*
 * Declares the Koin definitions for the wiki article screen. A scope tied to WikiDetailsFragment
 * turns the fragment's ids into named values and builds a JsBridge and the WikiArticleViewModel
 * from them. A root factory supplies the repository that the view model asks for by type.
 */
package app.wiki.article

import app.webbridge.JsBridge
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val wikiModule = module {

    // This scope has no definitions of its own.
    scope<WikiAppActivity> {
    }

    scope<WikiDetailsFragment> {

        // These values come from the scope source, the WikiDetailsFragment. Being scoped,
        // each is read once per scope.
        scoped(named("wikiAppClickedWikiId")) {
            // getSource returns the scope's source as a WikiDetailsFragment, so the scope has to
            // be opened from that fragment.
            val wikiAppFragment: WikiDetailsFragment = getSource()
            wikiAppFragment.wikiId
        }

        scoped(named("wikiAppId")) {
            val wikiAppFragment: WikiDetailsFragment = getSource()
            wikiAppFragment.appIdOfApp
        }

        scoped(named("senderId")) {
            val wikiAppFragment: WikiDetailsFragment = getSource()
            wikiAppFragment.senderIdOfApp
        }

        scoped {
            // The first argument is the adapter qualified JsonAdapterScriptMessage and the second
            // is resolved by type. Being scoped, one bridge is shared within each fragment scope.
            JsBridge(get(named("JsonAdapterScriptMessage")), get())
        }

        // Qualified get() calls must match the named definitions above. Unqualified ones resolve
        // by type.
        viewModel {
            // Here senderId is the value read from WikiDetailsFragment in this scope, not the
            // same-named value that wikiFragmentModule reads from WikiAppFragment.
            WikiArticleViewModel(
                sharedPrefsStorage = get(),
                wikiAppRepository = get(),
                commentableRepository = get(),
                appsRepository = get(),
                likesRepository = get(),
                pageRepository = get(),
                communityRepository = get(),
                analyticsEventRepository = get(),
                coroutineCtx = get(named("ApiDispatcher")),
                featureManager = get(),
                webViewFrontendInterface = get(),
                wikiId = get(named("wikiAppClickedWikiId")),
                wikiAppId = get(named("wikiAppId")),
                senderId = get(named("senderId")),
                errorHandler = get(),
                translationsRepository = get()
            )
        }

    }

    // A factory, so every injection builds a new repository.
    factory {
        // Because this is declared at the root, outside both scopes, the view model's unqualified
        // wikiAppRepository lookup resolves here.
        WikiAppRepository(
            coyoApiInterface = get(),
            database = get(),
            sessionPreferences = get(),
            commentsInteractor = get(),
            apiDispatcher = get(named("ApiDispatcher")),
            errorStateHandler = get()
        )
    }
}
