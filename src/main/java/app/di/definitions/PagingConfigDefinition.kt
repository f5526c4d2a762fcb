package app.di.definitions

import app.ui.list.decoration.EdgeSpacingDecoration
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PagingConfigDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Spacing is derived from 12 through the context's dip conversion, so it follows screen
        // density.
        return EdgeSpacingDecoration(scope.androidContext().dip(12))
    }
}
