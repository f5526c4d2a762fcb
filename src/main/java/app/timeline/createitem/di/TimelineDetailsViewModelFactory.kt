package app.timeline.createitem.di

import app.repository.TranslationsRepository
import app.contact.sync.FileUploadRepository
import app.network.AndroidFileUploader
import app.network.interactors.LinkPreviewInteractor
import app.network.interactors.TimelineInteractor
import app.ui.error.ErrorStateHandler
import app.util.UniqueIdGenerator
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

/**
 * senderId is required, and get throws if it is not registered. senderName may be absent and then
 * becomes null. API calls use the context named "ApiDispatcher". The parameters are not read.
 */
val TimelineDetailsViewModelFactory: Scope.(
    parameters: d3.d.c.j.a
) -> CreateTimelineItemViewModel = {
    CreateTimelineItemViewModel(
        senderId = get<String>(named("senderId")),
        senderName = getOrNull<String>(named("senderName")),
        timelineInteractor = get<TimelineInteractor>(),
        errorStateHandler = get<ErrorStateHandler>(),
        apiDispatcher = get<CoroutineContext>(named("ApiDispatcher")),
        fileUploader = get<AndroidFileUploader>(),
        fileUploadRepository = get<FileUploadRepository>(),
        uniqueIdGenerator = get<UniqueIdGenerator>(),
        linkPreviewInteractor = get<LinkPreviewInteractor>(),
        translationsRepository = get<TranslationsRepository>()
    )
}
