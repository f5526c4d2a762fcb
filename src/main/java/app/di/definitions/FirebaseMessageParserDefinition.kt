/*
 * Koin definition that builds a FirebaseMessageParser from the dependency registered under the
 * "JsonAdapterFirebasePayload" qualifier; the definition parameters are not read.
 */
package app.di.definitions

import app.notification.FirebaseMessageParser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FirebaseMessageParserDefinition : (Scope, DefinitionParameters) -> FirebaseMessageParser {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FirebaseMessageParser = FirebaseMessageParser(scope.get(named("JsonAdapterFirebasePayload")))
}
