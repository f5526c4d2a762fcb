/*
 * Builds the Koin module for the communities list from the CommunitiesModuleDefinitions lambda.
 */
package app.communities.list

import org.koin.dsl.module

val CommunitiesModule = module(moduleDeclaration = CommunitiesModuleDefinitions)
