package app.home.news

import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.attachments.DividerItemDecoration
import app.webbridge.JsBridge
import app.repository.LikesRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val commentsModule = module {

    // These instances live as long as the fragment's scope, so each fragment gets its own.
    scope<NewsDetailsFragment> {
        viewModel(definition = NewsDetailsViewModelDefinition)
        scoped<JsBridge>(definition = ScriptMessageDefinition)
        scoped { DividerItemDecoration(androidContext()) }
        // A LinearLayoutManager can belong to only one RecyclerView, so it must not be shared
        // across scopes.
        scoped { LinearLayoutManager(androidContext()) }
        scoped<LikesRepository>(definition = RepositoryDefinition)
    }
}
