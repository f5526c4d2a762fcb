/*
 * Koin definition that ignores its parameters and builds an EndSpacingDecoration whose spacing is
 * 80 dp, converted to pixels by dpToPx on each invocation.
 */
package app.home.contacts

import app.ui.list.decoration.EndSpacingDecoration
import app.util.dpToPx
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EndSpacingDecorationDefinition : Function2<Scope, DefinitionParameters, EndSpacingDecoration> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
            EndSpacingDecoration(80.dpToPx())
}
