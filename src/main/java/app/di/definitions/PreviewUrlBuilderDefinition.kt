/*
 * Koin definition that builds a PreviewUrlBuilder from the unqualified SessionPreferences and
 * PreviewManager bindings.
 */
package app.di.definitions

import app.db.migrations.SessionPreferences
import app.sync.PreviewManager
import app.util.PreviewUrlBuilder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holds no state, so any number of resolutions can share this object.
 */
object PreviewUrlBuilderDefinition : Function2<Scope, DefinitionParameters, PreviewUrlBuilder> {
    /**
     * The parameters are ignored, and either lookup throws if its type is not bound.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): PreviewUrlBuilder {
        // Builds a new PreviewUrlBuilder from SessionPreferences and PreviewManager on every call.
        return PreviewUrlBuilder(
            sessionPreferences = scope.get(SessionPreferences::class, null, null),
            previewManager = scope.get(PreviewManager::class, null, null),
        )
    }
}
