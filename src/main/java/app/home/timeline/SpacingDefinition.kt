package app.home.timeline

import androidx.fragment.app.Fragment
import app.ui.list.decoration.SpacingDecoration
import org.koin.core.definition.Definition

/**
 * The fragment must be attached, or requireActivity throws.
 */
val SpacingDefinition: Definition<SpacingDecoration> = {
    val resourceActivity = get<Fragment>().requireActivity()
    SpacingDecoration(
        resourceActivity.dpToPixels(4),
        0
    )
}
