package app.di.definitions

import app.storage.cleanup.StorageCleanup
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val DbRepository: Definition<StorageCleanup> = {
    StorageCleanup(
        zipFiles = get(),
        sessionPreferences = get(),
        database = get(),
        fetchApi = get(),
        dbDispatcher = get(qualifier = named("DbDispatcher")),
        context = get()
    )
}
