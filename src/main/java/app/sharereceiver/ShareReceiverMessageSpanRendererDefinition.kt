/*
 * Builds the message span renderer from Koin-resolved renderer and contact helpers, taking the
 * application from CoyoApplication.instance instead of the container.
 */
package app.sharereceiver

import app.ui.messaging.notification.MessageSpanRenderer
import com.quaranix.messenger.android.CoyoApplication
import org.koin.core.definition.Definition

internal val ShareReceiverMessageSpanRendererDefinition: Definition<MessageSpanRenderer> = {
    MessageSpanRenderer(
        baseRenderer = get(),
        application = CoyoApplication.instance,
        contactUtils = get()
    )
}
