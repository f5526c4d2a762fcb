package app.di.definitions

import app.util.DispatcherProvider
import org.koin.core.definition.Definition

/**
 * Takes nothing from the scope.
 */
val dispatcherProviderDefinition: Definition<DispatcherProvider> = {
    DispatcherProvider()
}
