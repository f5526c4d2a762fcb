/*
 * Wires the documents screen together with Koin. Inside the DocumentsAppFragment scope, the view
 * model gets its repository, the "ApiDispatcher" coroutine context and named scoped values. Those
 * values come from getNonNullExtra or getNullableExtra, keyed by DocumentExtrasReader fields. The
 * same scope also holds the adapter, the layout manager and the spacing decoration. The
 * DocumentsAppActivity scope gives the same three string names from intent extras instead, and it
 * defines no view model.
 */
package app.documents

import androidx.recyclerview.widget.LinearLayoutManager
import app.documents.DocumentExtrasReader
import app.repository.DocumentsAppRepository
import app.ui.list.decoration.EdgeSpacingDecoration
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal object DocumentsAppModule {
    val documentsModule = module {
        scope<DocumentsAppFragment> {
            viewModel {
                // Scoped values are built lazily on the first get() and reused for the scope's
                // lifetime. parentFolderId is filled from the value named "documentAppFolderName".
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
            scoped<String>(named("rootFolderId")) { getNonNullExtra(DocumentExtrasReader.bundleRootFolderId) }
            scoped<String>(named("senderId")) { getNonNullExtra(DocumentExtrasReader.bundleSenderId) }
            scoped<Boolean>(named("documentAppRoot")) { getNonNullExtra(DocumentExtrasReader.bundleShouldStartAtRoot) }
            scoped<Boolean>(named("documentAppShowAuthor")) { getNonNullExtra(DocumentExtrasReader.bundleShouldShowAuthor) }
            scoped<String>(named("documentAppFolderName")) { getNullableExtra(DocumentExtrasReader.bundleFolderName) }
            scoped(definition = DocumentsAdapterDefinition)

            // requireContext() throws when the fragment is not attached, so this can only be
            // resolved while it is attached.
            scoped<LinearLayoutManager> { LinearLayoutManager(get<DocumentsAppFragment>().requireContext()) }

            scoped(definition = DocumentsEdgeSpacingDecorationDefinition)

            // A factory, so each lookup builds a new repository.
            factory {
                DocumentsAppRepository(
                    apiInterface = get(),
                    database = get(),
                    errorHandler = get()
                )
            }
        }
        // Values here live as long as the activity's scope, apart from the fragment scope's values
        // of the same names.
        scope<DocumentsAppActivity> {
            scoped<String>(named("rootFolderId")) { getNonNullIntentExtra(DocumentExtrasReader.intentRootFolderId) }
            scoped<String>(named("senderId")) { getNonNullIntentExtra(DocumentExtrasReader.intentSenderId) }
            scoped<String>(named("documentAppFolderName")) { getNullableIntentExtra(DocumentExtrasReader.intentFolderName) }
        }
    }
}
