/*
 * Declares the Koin graph for the news details screen and its embedded comment thread, each inside
 * its own fragment scope so objects are shared within one fragment's scope. Definitions are
 * resolved lazily on first request, so the ones that call requireActivity or requireContext need
 * the fragment attached by then.
 */
package app.home.news

import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.attachments.DividerItemDecoration
import app.webbridge.JsBridge
import app.repository.LikesRepository
import app.repository.LikeableItemRepository
import app.persistence.dao.LikeCountDao
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.channel.contact.AttachmentOpener
import app.channel.ui.AttachmentUploadAdapter
import app.contact.sync.CommentSyncRepository
import app.timeline.createitem.di.RemovingDismissListener
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import org.koin.core.qualifier.named

val commentsModule = module {

    scope<NewsDetailsFragment> {
        viewModel(definition = NewsDetailsViewModelDefinition)
        scoped<JsBridge>(definition = ScriptMessageDefinition)
        scoped { DividerItemDecoration(androidContext()) }
        scoped { LinearLayoutManager(androidContext()) }
        scoped<LikesRepository>(definition = RepositoryDefinition)
        // The article's likes are stored with the news rows.
        scoped<LikeableItemRepository> { get<LikeCountDao>() }
    }

    // The comment thread embedded in the details screens: one graph per fragment.
    scope<CommentsFragment> {
        // Twenty constructor arguments resolved by type, except the two dispatchers chosen by
        // name.
        viewModel {
            CommentsViewModel(
                get(), get(), get(), get(), get(), get(named("ApiDispatcher")), get(named("MainDispatcher")), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
            )
        }
        // Likes of comments; their counts are stored with the comments.
        scoped {
            // getOrNull lets the repository be built when its second dependency is not defined,
            // passing null instead.
            LikesRepository(get(named("ApiDispatcher")), getOrNull(), get(), get(), get(), get<CommentSyncRepository>(), get())
        }
        // Lets definitions that ask for a plain Fragment receive this comments fragment.
        scoped<Fragment> { get<CommentsFragment>() }
        // it carries the parameters given at the injection site; the result is cast to
        // ItemDecoration.
        scoped<RecyclerView.ItemDecoration> { DecorationDefinition(this, it) as RecyclerView.ItemDecoration }
        scoped { AttachmentOpener(get<CommentsFragment>().requireActivity(), get(), get(), get()) }
        // Named because two LinearLayoutManagers live in this scope and a layout manager can be
        // attached to only one RecyclerView.
        scoped(named("AttachmentsLayoutManager")) {
            LinearLayoutManager(get<CommentsFragment>().requireContext(), RecyclerView.HORIZONTAL, false)
        }
        // Newest comments come first from the server and stand at the bottom.
        scoped(named("CommentsLayoutManager")) {
            LinearLayoutManager(get<CommentsFragment>().requireContext(), RecyclerView.VERTICAL, true)
        }
        scoped { AttachmentUploadAdapter(get(), RemovingDismissListener(get<CommentsFragment>()), get(), get(), get<CommentsFragment>()) }
        scoped(definition = CommentsAdapterFactory)
        scoped(definition = CommentsContactPresenterDefinition)
    }
}
