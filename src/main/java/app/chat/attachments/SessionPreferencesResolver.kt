/*
 * Hands out SessionPreferences lazily: nothing is looked up when the resolver is built, and each
 * call of the function object asks the given Koin component's container for the instance.
 */
package app.chat.attachments

import app.db.migrations.SessionPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SessionPreferencesResolver(private val scope: KoinComponent, qualifier: Qualifier?, parameterDefinition: ParametersDefinition?) :
    () -> SessionPreferences {

    /**
     * Resolves SessionPreferences from the component's Koin container on every call.
     */
    override fun invoke(): SessionPreferences {
        return scope.getKoin().get()
    }
}
