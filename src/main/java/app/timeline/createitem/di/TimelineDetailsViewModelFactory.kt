/*
 * A Koin definition lambda that builds the create-item view model from the current scope. The
 * passed parameters are not read.
 */
package app.timeline.createitem.di

import app.repository.TranslationsRepository
import app.contact.sync.FileUploadRepository
import app.sync.FileUploader
import org.koin.core.parameter.DefinitionParameters
import app.network.interactors.LinkPreviewInteractor
import app.network.interactors.TimelineInteractor
import app.ui.error.ErrorStateHandler
import app.util.UniqueIdGenerator
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

internal val TimelineDetailsViewModelFactory: Scope.(
    parameters: DefinitionParameters
) -> CreateTimelineItemViewModel = {
    CreateTimelineItemViewModel(
        recipientId = get<String>(named("senderId")),
        senderName = getOrNull<String>(named("senderName")),
        timelineInteractor = get<TimelineInteractor>(),
        viewModelErrorHandler = get<ErrorStateHandler>(),
        coroutineCtx = get<CoroutineContext>(named("ApiDispatcher")),
        fileUploader = get<FileUploader>(),
        attachmentDaoWrapper = get<FileUploadRepository>(),
        uniqizer = get<UniqueIdGenerator>(),
        linkPreviewInteractor = get<LinkPreviewInteractor>(),
        translationsRepository = get<TranslationsRepository>()
    )
}
