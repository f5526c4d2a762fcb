/*
 * Provides the list decoration with 16 dp edge spacing, converted to pixels when the definition
 * runs.
 */
package app.documents

import app.ui.list.decoration.EdgeSpacingDecoration
import app.util.dpToPx
import org.koin.core.definition.Definition

val DocumentsEdgeSpacingDecorationDefinition: Definition<EdgeSpacingDecoration> = {
    EdgeSpacingDecoration(16.dpToPx(), true)
}
