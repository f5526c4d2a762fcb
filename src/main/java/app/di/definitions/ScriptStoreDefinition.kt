package app.di.definitions

import app.webbridge.DownloadUrlMatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScriptStoreDefinition : (Scope, ParametersHolder) -> DownloadUrlMatcher {
    /**
     * Builds a fresh DownloadUrlMatcher on each call; it takes no dependencies.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DownloadUrlMatcher = DownloadUrlMatcher()
}
