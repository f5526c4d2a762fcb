/*
 * Builds SessionPreferences, resolving all three constructor arguments from Koin by parameter
 * type.
 */
package app.di.definitions

import app.db.migrations.SessionPreferences
import org.koin.core.definition.Definition

val sessionPreferencesDefinition: Definition<SessionPreferences> = {
    SessionPreferences(
        get(),
        get(),
        get()
    )
}
