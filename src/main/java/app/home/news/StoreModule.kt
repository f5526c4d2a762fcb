/*
 * Koin module whose content is declared by StoreModuleDefinition.
 */
package app.home.news

import org.koin.dsl.module

val storeModule = module(moduleDeclaration = StoreModuleDefinition)
