package app.di.definitions

import app.base.FeatureFlags
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppConfigDefinition : (Scope, DefinitionParameters) -> FeatureFlags {
    /**
     * The single argument's type is inferred from FeatureFlags' constructor parameter.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): FeatureFlags = FeatureFlags(p1.get())
}
