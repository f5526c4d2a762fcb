/*
 * Koin definition that constructs FeatureFlags with its single constructor dependency resolved by
 * type from the scope, ignoring the parameters.
 */
package app.di.definitions

import app.base.FeatureFlags
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeatureFlagsDefinition : (Scope, DefinitionParameters) -> FeatureFlags {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeatureFlags = FeatureFlags(scope.get())
}
