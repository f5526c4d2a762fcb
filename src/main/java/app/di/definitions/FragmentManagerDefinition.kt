/*
 * Koin definition that returns the support FragmentManager of an activity passed in as a
 * parameter.
 */
package app.di.definitions

import androidx.fragment.app.FragmentActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FragmentManagerDefinition {
    operator fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // The first definition parameter must be a FragmentActivity; the result is declared as Any
        // rather than as FragmentManager.
        val (context: FragmentActivity) = params
        return context.supportFragmentManager
    }
}
