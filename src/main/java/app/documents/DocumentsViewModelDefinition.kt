/*
 * Builds the documents view model from the repository, a named API dispatcher, and named folder,
 * sender and flag values. The documentAppFolderName value becomes parentFolderId, which the
 * fragment shows as its title.
 */
package app.documents

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val DocumentsViewModelDefinition: Definition<DocumentsAppViewModel> = {
    DocumentsAppViewModel(
        documentsAppRepository = get(),
        coroutineCtx = get(named("ApiDispatcher")),
        rootFolderId = get(named("rootFolderId")),
        senderId = get(named("senderId")),
        parentFolderId = get(named("documentAppFolderName")),
        showAuthor = get(named("documentAppRoot")),
        translationsRepository = get()
    )
}
