package app.di.definitions

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * NewsScreenModuleDefinition is passed in to fill this module's definitions.
 */
val newsScreenModule: Module = module { NewsScreenModuleDefinition(this) }
