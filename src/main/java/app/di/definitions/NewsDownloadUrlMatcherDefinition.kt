/*
 * Koin definition that returns a new DownloadUrlMatcher on every invocation, with no scope lookups
 * and no use of the parameters.
 */
package app.di.definitions

import app.webbridge.DownloadUrlMatcher
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NewsDownloadUrlMatcherDefinition : (Scope, DefinitionParameters) -> DownloadUrlMatcher {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DownloadUrlMatcher = DownloadUrlMatcher()
}
