/*
 * Creates TokenRefresher, resolving both constructor arguments from Koin by parameter type.
 */
package app.di.definitions

import app.sync.TokenRefresher
import org.koin.core.definition.Definition

val tokenRefresherDefinition: Definition<TokenRefresher> = {
     TokenRefresher(
        get(),
        get()
    )
}
