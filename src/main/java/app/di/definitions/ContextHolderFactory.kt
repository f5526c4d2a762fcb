package app.di.definitions

import app.modules.WebSocketConnection
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextHolderFactory {
    operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The second dependency is resolved by type alone, without a qualifier.
        return WebSocketConnection(scope.androidContext(), scope.get())
    }
}
