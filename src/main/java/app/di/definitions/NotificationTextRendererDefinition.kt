/*
 * Creates the notification text renderer from the application context's resources.
 */
package app.di.definitions

import app.ui.messaging.notification.NotificationTextRenderer
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/**
 * Internal, so only this module can reference it.
 */
internal val notificationTextRendererDefinition: Definition<NotificationTextRenderer> = {
    NotificationTextRenderer(androidContext().resources)
}
