/*
 * Builds the Koin module whose declarations come from MainModuleDefinition.
 */
package app.main.di

import org.koin.dsl.module

val mainModule = module(moduleDeclaration = MainModuleDefinition)
