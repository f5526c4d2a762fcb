/*
 * Registers, per WikiAppFragment scope, the sender and app ids taken from the fragment, the pieces
 * of its article list, the view model and the repository. Scoped entries are built once per scope
 * and shared. The repository is a factory, so each lookup builds a new one.
 */
package app.wiki.article

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.list.decoration.EdgeSpacingDecoration
import app.util.dpToPx
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val wikiFragmentModule = module {

    scope<WikiAppFragment> {

        scoped(named("senderId")) {
            // getSource yields the object the scope belongs to, cast here to WikiAppFragment.
            val wikiAppFragment: WikiAppFragment = getSource()
            wikiAppFragment.senderIdOfApp
        }

        scoped(named("appId")) {
            val wikiAppFragment: WikiAppFragment = getSource()
            wikiAppFragment.appIdOfApp
        }

        scoped {
            WikiAppArticleAdapter(listener = get<WikiAppFragment>())
        }

        scoped<LinearLayoutManager> {
            SmootherScrollingLinearLayoutManager(get<WikiAppFragment>().requireContext())
        }

        scoped { EdgeSpacingDecoration(16.dpToPx(), true) }

        viewModel(definition = WikiViewModelFactory)

        factory {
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
}
