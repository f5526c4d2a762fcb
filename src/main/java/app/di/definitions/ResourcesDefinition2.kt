package app.di.definitions

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ResourcesDefinition2 : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Returns the resources of the context registered through Koin's androidContext.
        return scope.androidContext().resources
    }
}
