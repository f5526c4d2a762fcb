/*
 * Builds a ContextAwareModule from the Koin Android context, with no other dependencies.
 */
package app.di.definitions

import app.startup.ContextAwareModule
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object ContextAwareModuleDefinition : (Scope, DefinitionParameters) -> ContextAwareModule {
    /**
     * The parameter holder is ignored, so callers cannot pass a different context.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): ContextAwareModule {
        // The context is the one Koin was started with (androidContext).
        return ContextAwareModule(
            context = scope.androidContext(),
        )
    }
}
