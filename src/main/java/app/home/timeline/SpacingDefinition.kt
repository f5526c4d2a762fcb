package app.home.timeline

import app.ui.list.decoration.SpacingDecoration
import app.util.dpToPx
import org.koin.core.definition.Definition

/**
 * 4 dp above and below each preview, at the display's density.
 */
val SpacingDefinition: Definition<SpacingDecoration> = {
    SpacingDecoration(
        4.dpToPx(),
        0
    )
}
