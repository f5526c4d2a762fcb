/*
 * Koin definition that builds a WebSocketConnection from the Android context and one more
 * dependency resolved by type.
 */
package app.di.definitions

import app.modules.WebSocketConnection
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WebSocketConnectionDefinition : (Scope, DefinitionParameters) -> WebSocketConnection {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): WebSocketConnection {
        // The second argument's type is taken from the WebSocketConnection constructor, and it is
        // resolved without a qualifier.
        return WebSocketConnection(scope.androidContext(), scope.get())
    }
}
