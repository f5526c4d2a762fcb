/*
 * Supplies the fragment's edge-spacing decoration, built with 16 dp converted to pixels when the
 * factory runs, and true.
 */
package app.allapps

import app.ui.list.decoration.EdgeSpacingDecoration
import app.util.dpToPx
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DividerDecorationFactory : (Scope, DefinitionParameters) -> EdgeSpacingDecoration {
	override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): EdgeSpacingDecoration {
		return EdgeSpacingDecoration(16.dpToPx(), true)
	}
}
