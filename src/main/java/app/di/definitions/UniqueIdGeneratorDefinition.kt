package app.di.definitions

import app.util.UniqueIdGenerator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UniqueIdGeneratorDefinition : (Scope, DefinitionParameters) -> UniqueIdGenerator {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UniqueIdGenerator {
        // No dependencies; a new UniqueIdGenerator is constructed on every invocation.
        return UniqueIdGenerator()
    }
}
