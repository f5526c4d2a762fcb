/*
 * Provides GlideRequests tied to the Context that Koin was started with through androidContext.
 */
package app.di.definitions

import app.gartavex.messenger.util.GlideApp
import app.gartavex.messenger.util.GlideRequests
import org.koin.android.ext.koin.androidContext

val glideRequestsDefinition: SingleDefinition<GlideRequests> = {
    GlideApp.with(androidContext())
}
