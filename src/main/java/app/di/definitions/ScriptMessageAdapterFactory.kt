/*
 * Asks the scope's unqualified Moshi for a JsonAdapter of ScriptMessage. How script messages are
 * read and written therefore depends on the adapters that Moshi instance was configured with.
 */
package app.di.definitions

import app.webbridge.ScriptMessage
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScriptMessageAdapterFactory : (Scope, DefinitionParameters) -> JsonAdapter<ScriptMessage> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): JsonAdapter<ScriptMessage> =
        scope.get(Moshi::class, null, null)
            .adapter(ScriptMessage::class.java)
}
