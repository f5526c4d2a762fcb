/*
 * Declares the Koin definitions for the create-item screen inside the CreateTimelineItemActivity
 * scope, so each scoped object is created once per activity scope and dropped with it.
 * SenderExtraReader supplies the sender strings, and the view model is built from them plus
 * services resolved by type.
 */
package app.timeline.createitem.di

import androidx.recyclerview.widget.LinearLayoutManager
import app.timeline.createitem.di.CreateTimelineItemLayoutManagerFactory
import app.timeline.createitem.di.SenderExtraReader
import app.toast.Toaster
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

internal object CreateTimelineItemModule {
  val module: Module = module {
    scope<CreateTimelineItemActivity> {
      // The string registered as senderId is passed to the view model as recipientId, and its
      // coroutine context is the one named DbDispatcher.
      viewModel {
        CreateTimelineItemViewModel(
            recipientId = get(org.koin.core.qualifier.named("senderId")), senderName = get(
              org.koin.core.qualifier.named(
                "senderName"
              )
            ), timelineInteractor = get(), viewModelErrorHandler = get(), coroutineCtx = get(
              named(
                "DbDispatcher"
              )
            ), fileUploader = get(), attachmentDaoWrapper = get(), uniqizer = get(), linkPreviewInteractor = get(),
            translationsRepository = get()
        )
      }
      scoped<String>(named("senderId")) { SenderExtraReader.SENDER_ID(this, it) }
      scoped<String>(named("senderName")) {
        SenderExtraReader.SENDER_NAME(this, it)
      }
      // The bind also registers this layout manager under the plain LinearLayoutManager type, so
      // an unqualified request for that type gets the attachments one; the link-previews one below
      // can be reached only by its name.
      scoped<LinearLayoutManager>(named("AttachmentsLayoutManager")) { CreateTimelineItemLayoutManagerFactory.attachments(this, it) as LinearLayoutManager } bind LinearLayoutManager::class
      scoped { CreateItemAttachmentUploadAdapterDefinition(this, it) }
      scoped { CreateItemPreviewAdapterDefinition(this, it) }
      scoped<LinearLayoutManager>(named("LinkPreviewsLayoutManager")) { CreateTimelineItemLayoutManagerFactory.linkPreviews(this, it) as LinearLayoutManager }
      scoped<Toaster> { CreateItemToastPresenterDefinition(this, it) }
      scoped { CreateItemContactPresenterDefinition(this, it) }
    }
  }
}
