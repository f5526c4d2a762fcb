package app.di.definitions

import app.util.DispatcherProvider
import com.quaranix.messenger.android.CoyoApplication
import org.koin.core.definition.Definition

/**
 * Reads the dispatcher provider from the CoyoApplication instance rather than resolving it through
 * Koin.
 */
val Logger: Definition<DispatcherProvider> = {
    CoyoApplication.get().dispatcherProvider
}
