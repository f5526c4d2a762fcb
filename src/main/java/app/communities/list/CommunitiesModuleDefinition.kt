/*
 * Registers Koin definitions: a blank String scoped to CommunitiesListActivity and a
 * CommunityRepository factory.
 */
package app.communities.list

import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import org.koin.core.module.Module

object CommunitiesModuleDefinition : Function1<Module, Unit> {
  override fun invoke(module: Module) {
    module.apply {
      scope<CommunitiesListActivity> {
        scoped(definition = BlankStringDefinition)
      }
      // Each lookup builds a new repository.
      factory(definition = CommunitiesRepositoryDefinition)
    }
  }
}
