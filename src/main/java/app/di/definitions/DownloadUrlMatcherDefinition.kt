/*
 * Koin definition that ignores its scope and parameters and returns a new DownloadUrlMatcher every
 * time Koin invokes it.
 */
package app.di.definitions

import app.webbridge.DownloadUrlMatcher
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DownloadUrlMatcherDefinition : (Scope, DefinitionParameters) -> DownloadUrlMatcher {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): DownloadUrlMatcher {
    return DownloadUrlMatcher()
  }
}
