/*
 * Koin definition that builds StorageCleanup from bindings resolved by type and from the binding
 * qualified as "DbDispatcher".
 */
package app.di.definitions

import app.storage.cleanup.StorageCleanup
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * The arguments are named, so each binding stays tied to its own parameter.
 */
val storageCleanupDefinition: Definition<StorageCleanup> = {
    StorageCleanup(
        ioUtils = get(),
        sharedPrefsStorage = get(),
        database = get(),
        fetch = get(),
        coroutineCtx = get(qualifier = named("DbDispatcher")),
        context = get()
    )
}
