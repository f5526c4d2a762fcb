/*
 * Koin definition that ignores its parameters and builds an EdgeSpacingDecoration from 4 dp
 * converted to pixels, with the arguments true and 0.
 */
package app.home.contacts

import app.ui.list.decoration.EdgeSpacingDecoration
import app.util.dpToPx
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EdgeSpacingDecorationDefinition : Function2<Scope, DefinitionParameters, EdgeSpacingDecoration> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
            EdgeSpacingDecoration(4.dpToPx(), true, 0)
}
