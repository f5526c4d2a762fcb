package app.home.news

import app.base.FeatureFlags
import app.login.webview.ScriptMessage
import app.webbridge.JsBridge
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a JsBridge that parses ScriptMessage JSON with Moshi. Definition parameters are ignored.
 */
val ScriptMessageDefinition: Function2<Scope, DefinitionParameters, Any?> =
    { scope, _ ->
        val adapter = scope.get<Moshi>().adapter(ScriptMessage::class.java)

        JsBridge(adapter, scope.get<FeatureFlags>())
    }
