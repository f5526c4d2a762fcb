/*
 * Koin definition that builds the list's spacing decoration from 8 dp and 16 dp, converted to
 * pixels, and a false flag, ignoring scope and parameters.
 */
package app.communities.list

import app.ui.list.decoration.SpacingDecoration
import app.util.dpToPx
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SpacingDecorationDefinition : Function2<Scope, DefinitionParameters, SpacingDecoration> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SpacingDecoration {
        return SpacingDecoration(8.dpToPx(), 16.dpToPx(), false)
    }
}
