package app.di.definitions

import app.sync.ContextResourcesHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Wraps the context Koin was started with, and fails if none was registered.
        return ContextResourcesHolder(scope.androidContext())
    }

}
