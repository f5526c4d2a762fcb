/*
 * Koin definition that ignores its scope and parameters and builds the list's edge decoration with
 * 16 dp, converted to pixels, and a true flag.
 */
package app.communities.list

import app.ui.list.decoration.EdgeSpacingDecoration
import app.util.dpToPx
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DividerDecorationDefinition : Function2<Scope, DefinitionParameters, EdgeSpacingDecoration> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EdgeSpacingDecoration {
        return EdgeSpacingDecoration(16.dpToPx(), true)
    }
}
