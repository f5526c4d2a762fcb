/*
 * Koin definition that returns, typed as Any, an EdgeSpacingDecoration with a 12 dp spacing.
 * Anko's dip converts that spacing to pixels for the context's screen density.
 */
package app.di.definitions

import app.ui.list.decoration.EdgeSpacingDecoration
import org.jetbrains.anko.dip
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NewsEdgeSpacingDecorationDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return EdgeSpacingDecoration(scope.androidContext().dip(12))
    }
}
