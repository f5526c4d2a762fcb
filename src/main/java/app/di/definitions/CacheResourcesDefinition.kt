package app.di.definitions

import app.cache.CacheResourceProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/**
 * Built from the application context's resources, so no Activity context is retained.
 */
val CacheResources: Definition<CacheResourceProvider> = {
    CacheResourceProvider(androidContext().resources)
}
