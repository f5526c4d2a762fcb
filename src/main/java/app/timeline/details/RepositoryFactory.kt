package app.timeline.details

import app.network.attachment.AttachmentDownloaderImpl
import app.repository.LikesRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * getOrNull passes null for items when nothing is registered; the downloader is resolved as the
 * concrete class.
 */
val likesRepositoryFactory: Definition<LikesRepository> = {
    LikesRepository(
        taskDispatcher = get(named("ApiDispatcher")),
        memorydatabase = get(),
        database = get(),
        errorStateHandler = get(),
        items = getOrNull(),
        apiInterface = get(),
        attachmentDownloader = get<AttachmentDownloaderImpl>()
    )
}
