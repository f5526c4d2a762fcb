package app.di.definitions

import app.util.UuidGenerator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SimpleStoreDefinition : (Scope, ParametersHolder) -> UuidGenerator {
    override fun invoke(p1: Scope, p2: ParametersHolder): UuidGenerator {
        // No dependencies; a new UuidGenerator is constructed on every invocation.
        return UuidGenerator()
    }
}
