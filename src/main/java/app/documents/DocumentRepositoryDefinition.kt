/*
 * Builds a DocumentsAppRepository for Koin, resolving all three constructor arguments from the
 * container.
 */
package app.documents

import app.repository.DocumentsAppRepository
import org.koin.core.definition.Definition

val DocumentRepositoryDefinition: Definition<DocumentsAppRepository> = {
    DocumentsAppRepository(
        get(),
        get(),
        get()
    )
}
