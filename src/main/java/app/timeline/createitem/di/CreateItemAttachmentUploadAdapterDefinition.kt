/*
 * Koin factory for the create-item screen's attachment upload adapter: it wraps the scope's
 * CreateTimelineItemActivity in a RemovingDismissListener and fills the remaining constructor
 * arguments by type from the same scope.
 */
package app.timeline.createitem.di

import app.channel.ui.AttachmentUploadAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateItemAttachmentUploadAdapterDefinition : (Scope, DefinitionParameters) -> AttachmentUploadAdapter {

  /**
   * parametersHolder is not read; every argument comes from the scope.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): AttachmentUploadAdapter {
    // the activity is resolved for both the listener and the lifecycle owner
    return AttachmentUploadAdapter(
        scope.get(), RemovingDismissListener(scope.get<CreateTimelineItemActivity>()), scope.get(), scope.get(),
        scope.get<CreateTimelineItemActivity>()
    )
  }
}
