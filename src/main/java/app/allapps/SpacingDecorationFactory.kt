/*
 * Supplies the list's spacing decoration, created with 0, then 16 dp converted to pixels, then
 * false.
 */
package app.allapps

import app.ui.list.decoration.SpacingDecoration
import app.util.dpToPx
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SpacingDecorationFactory : (Scope, DefinitionParameters) -> SpacingDecoration {
	override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SpacingDecoration {
		return SpacingDecoration(0, 16.dpToPx(), false)
	}
}
