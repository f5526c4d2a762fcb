package app.home.news

import app.base.FeatureFlags
import app.login.webview.AuthEvent
import app.webbridge.JsBridge
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a JsBridge that parses the page's AuthEvent JSON with Moshi. Definition parameters are ignored.
 */
val ScriptMessageDefinition: Function2<Scope, DefinitionParameters, JsBridge> =
    { scope, _ ->
        val adapter = scope.get<Moshi>().adapter(AuthEvent::class.java)

        JsBridge(adapter, scope.get<FeatureFlags>())
    }
