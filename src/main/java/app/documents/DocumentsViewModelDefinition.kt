package app.documents

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Named qualifiers tell apart values of the same type, and each name must match a declared
 * definition.
 */
val DocumentsViewModelDefinition: Definition<DocumentsAppViewModel> = {
    DocumentsAppViewModel(
        documentAppRepository = get(),
        apiDispatcher = get(named("ApiDispatcher")),
        parentFolderId = get(named("rootFolderId")),
        senderId = get(named("senderId")),
        folderName = get(named("documentAppFolderName")),
        folderIsRoot = get(named("documentAppRoot")),
        translationsRepository = get()
    )
}
