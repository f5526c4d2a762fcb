/*
 * Builds the presenter from the activity scope: the CreateTimelineItemActivity fills its first two
 * parameters, the qualified "DbExecutor" and "DbDispatcher" entries the next two, then three
 * unqualified lookups follow, with the image loader passed last.
 */
package app.timeline.createitem.di

import app.contact.image.ContactImageLoader
import app.mentions.ContactPresenter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Creates the ContactPresenter for the activity scope.
 */
internal object CreateItemContactPresenterDefinition : (Scope, DefinitionParameters) -> ContactPresenter {

  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ContactPresenter {
    // resolved first, before the other dependencies
    val imageLoader = scope.get<ContactImageLoader>()
    // Argument order must match the constructor, and Koin throws when any entry cannot be
    // resolved.
    return ContactPresenter(
        scope.get<CreateTimelineItemActivity>(), scope.get<CreateTimelineItemActivity>(),
        scope.get(named("DbExecutor")), scope.get(
          named("DbDispatcher")
        ), scope.get(), scope.get(), scope.get(), imageLoader
    )
  }
}
