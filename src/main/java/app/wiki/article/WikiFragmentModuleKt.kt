package app.wiki.article

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.list.decoration.EdgeSpacingDecoration
import app.util.dpToPx
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.AppSenderIdReader

val wikiFragmentModule = module {

    scope<WikiAppFragment> {

        scoped(named("senderId"), definition = AppSenderIdReader.SENDER_ID)

        scoped(named("appId"), definition = AppSenderIdReader.APP_ID)

        scoped {
            // The WikiAppFragment itself is the adapter's listener.
            WikiArticleAdapter2(onClickWiki = get<WikiAppFragment>())
        }

        // Bound as LinearLayoutManager, so a request for the base type gets this subclass.
        scoped<LinearLayoutManager> {
            SmootherScrollingLinearLayoutManager(get<WikiAppFragment>().requireContext())
        }

        // 16 dp is converted to pixels when the decoration is first created in a scope.
        scoped { EdgeSpacingDecoration(16.dpToPx(), true) }

        // Built through WikiViewModelFactory rather than an inline lambda.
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
