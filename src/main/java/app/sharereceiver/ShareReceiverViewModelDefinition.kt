package app.sharereceiver

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * backgroundScheduler takes the named DbDispatcher binding. Every other parameter resolves by
 * type.
 */
val ShareReceiverViewModelDefinition: Definition<ShareReceiverViewModel> = {
    ShareReceiverViewModel(
        fileUploadRepository = get(),
        backgroundScheduler = get(named("DbDispatcher")),
        fileUploader = get(),
        uniqueIdGenerator = get(),
        sharedPrefsStorage = get(),
        featureFlags = get(),
        contentResolver = get()
    )
}
