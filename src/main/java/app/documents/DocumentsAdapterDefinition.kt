/*
 * Builds the file list adapter from the container's DocumentsAppFragment and two named values; the
 * documentAppRoot value sets section margins here and showAuthor in the view model.
 */
package app.documents

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val DocumentsAdapterDefinition: Definition<DocumentsAppFileAdapter> = {
    DocumentsAppFileAdapter(
        get<DocumentsAppFragment>(),
        hasSectionMargins = get(named("documentAppRoot")),
        showAuthorName = get(named("documentAppShowAuthor"))
    )
}
