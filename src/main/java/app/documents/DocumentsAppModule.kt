package app.documents

import androidx.recyclerview.widget.LinearLayoutManager
import app.repository.DocumentsAppRepository
import app.ui.list.decoration.EdgeSpacingDecoration
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.AuthorVisibilityDefinition
import unnamed.DocumentExtrasReader

/**
 * Koin definitions for the documents screens. Fragment and activity scopes bind the same
 * qualifiers, so each host supplies its own values.
 */
internal object DocumentsAppModule {
    val documentsModule = module {
        scope<DocumentsAppFragment> {
            viewModel {
                DocumentsAppViewModel(
                    documentsAppRepository = get(),
                    coroutineCtx = get(named("ApiDispatcher")),
                    rootFolderId = get(named("rootFolderId")),
                    senderId = get(named("senderId")),
                    showAuthor = get(named("documentAppShowAuthor")),
                    parentFolderId = get<String>(named("documentAppFolderName")),
                    translationsRepository = get()
                )
            }
            // Fragment values come from its argument bundle. The non-null readers are used where
            // the view model requires a value.
            scoped<String>(named("rootFolderId"), definition = DocumentExtrasReader.bundleRootFolderId)
            scoped<String>(named("senderId"), definition = DocumentExtrasReader.bundleSenderId)
            scoped<Boolean>(named("documentAppRoot"), definition = AuthorVisibilityDefinition.INSTANCE)
            scoped<Boolean>(named("documentAppShowAuthor"), definition = AuthorVisibilityDefinition.`INSTANCE$1`)
            // The folder name extra may be absent. It is injected as the view model's
            // parentFolderId.
            scoped<String>(named("documentAppFolderName"), definition = DocumentExtrasReader.bundleFolderName)
            scoped(definition = DocumentsAdapterDefinition)

            scoped<LinearLayoutManager>(definition = SmoothLayoutManagerDefinition)

            scoped(definition = LoadingStateDefinition)

            // A factory, so each lookup builds a new repository. Inside one fragment scope they
            // all share the scoped adapter.
            factory(definition = DocumentRepositoryDefinition)
        }
        scope<DocumentsAppActivity> {
            // In the activity scope, the same qualifiers are read from the launching intent
            // instead of a bundle.
            scoped<String>(named("rootFolderId"), definition = DocumentExtrasReader.intentRootFolderId)
            scoped<String>(named("senderId"), definition = DocumentExtrasReader.intentSenderId)
            scoped<String>(named("documentAppFolderName"), definition = DocumentExtrasReader.intentFolderName)
        }
    }
}
