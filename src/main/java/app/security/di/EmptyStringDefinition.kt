/*
 * A Koin definition that ignores its scope and parameters, returning an empty string.
 */
package app.security.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val EmptyStringDefinition = { scope: Scope, _: DefinitionParameters ->
    ""
}
