/*
 * Koin factory that builds the create-item screen's PreviewAdapter from its scope, passing the
 * activity as both the second and third arguments.
 */
package app.timeline.createitem.di

import app.timeline.details.PreviewAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateItemPreviewAdapterDefinition : (Scope, DefinitionParameters) -> PreviewAdapter {

  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PreviewAdapter {
    // Unlike the positional arguments, canDelete is fixed to true rather than resolved from the
    // scope.
    return PreviewAdapter(
        scope.get(), scope.get<CreateTimelineItemActivity>(), scope.get<CreateTimelineItemActivity>(),
        canDelete = true
    )
  }
}
