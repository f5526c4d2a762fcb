/*
 * Registers the path listener and hands it this Koin scope for later lookups.
 */
package app.di.definitions

import app.network.UrlLoggingInterceptor
import org.koin.core.definition.Definition

val LinkHandler: Definition<UrlLoggingInterceptor.PathListener> = {
    LastRequestPathListener(this)
}
