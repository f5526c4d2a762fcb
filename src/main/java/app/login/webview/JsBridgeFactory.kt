/*
 * Koin definition that builds the JavaScript bridge from the session preferences and a Moshi
 * adapter for the sealed AuthEvent type.
 */
package app.login.webview

import app.db.migrations.SessionPreferences
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters

object JsBridgeFactory : (org.koin.core.scope.Scope, DefinitionParameters) -> LoginJsBridge {
    override fun invoke(unit: org.koin.core.scope.Scope, params: DefinitionParameters): LoginJsBridge {
        val prefs = unit.get<SessionPreferences>(SessionPreferences::class, null, null)
        // The adapter is for the sealed parent type, so the Moshi instance must know how to choose
        // a subtype.
        val adapter = unit.get<Moshi>(Moshi::class, null, null).adapter(AuthEvent::class.java)
        return LoginJsBridge(prefs, adapter)
    }
}
