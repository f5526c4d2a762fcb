package app.di.definitions

import app.util.ContactMatcher
import org.koin.core.definition.Definition

/**
 * The one argument is resolved by parameter type, so SessionPreferences needs its own registration.
 */
val unregisteredContactMatcherDefinition: Definition<ContactMatcher> = {
    ContactMatcher(
        get(),
    )
}
