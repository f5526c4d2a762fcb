package app.di.definitions

import app.util.ContactMatcher
import org.koin.core.definition.Definition

/**
 * Both arguments are resolved by parameter type, so each type needs its own registration.
 */
val Context: Definition<ContactMatcher> = {
    ContactMatcher(
        get(),
        get()
    )
}
