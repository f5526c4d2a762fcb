/*
 * Wraps the executor, scheduler and dispatcher declarations into one loadable Koin module.
 */
package app.di.definitions

import org.koin.dsl.module

object ExecutorsModule {
    val module = module(moduleDeclaration = ExecutorsModuleDefinition)
}
