/*
 * Holds the Koin module built by running CommunitiesModuleDefinition on it.
 */
package app.communities.list

import org.koin.dsl.module

object CommunitiesRepositoryModule {
  val communitiesModule = module(moduleDeclaration = CommunitiesModuleDefinition)
}
