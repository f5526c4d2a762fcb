/*
 * Koin definition that returns a fresh LengthValidator on each call; the scope and parameters it
 * receives go unused.
 */
package app.di.definitions

import app.ui.messaging.limits.LengthValidator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LengthValidatorDefinition : (Scope, DefinitionParameters) -> LengthValidator {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): LengthValidator {
    return LengthValidator()
  }
}
