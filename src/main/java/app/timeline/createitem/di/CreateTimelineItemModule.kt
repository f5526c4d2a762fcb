package app.timeline.createitem.di

import androidx.recyclerview.widget.LinearLayoutManager
import app.toast.PreviewLoaderFactory
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import unnamed.LayoutManagerFactory2
import unnamed.SenderExtraReader

internal object CreateTimelineItemModule {
  val module: Module = module {
    // Every definition lives in the activity's scope; scoped values are created once per activity
    // instance.
    scope<CreateTimelineItemActivity> {
      viewModel(definition = TimelineDetailsViewModelFactory)
      scoped<String>(named("senderId"), definition = SenderExtraReader.SENDER_ID)
      scoped<String>(named("senderName"), definition = SenderExtraReader.SENDER_NAME)
      // bind also exposes this manager as plain LinearLayoutManager, so an unqualified get()
      // returns the attachments manager, not the link-previews one.
      scoped<LinearLayoutManager>(named("AttachmentsLayoutManager"), definition = LayoutManagerFactory2.groupChannel) bind LinearLayoutManager::class
      scoped(definition = PostViewModelDefinition)
      scoped(definition = TimelineItemDefinition)
      scoped<LinearLayoutManager>(named("LinkPreviewsLayoutManager"), definition = LayoutManagerFactory2.singleChannel)
      // Declared as the interface, so consumers resolve it rather than ToastPresenter.
      scoped<PreviewLoaderFactory>(definition = ContextBoundDefinition)
      scoped(definition = AttachmentUploadDefinition)
    }
  }
}
