package app.sharereceiver

import app.ui.messaging.notification.MessageSpanRenderer
import com.quaranix.messenger.android.CoyoApplication
import org.koin.core.definition.Definition

/**
 * WorkManager comes from the application's static accessor, not from the injection graph.
 */
val ChannelsRepositoryDefinition: Definition<MessageSpanRenderer> = {
    MessageSpanRenderer(
        notificationTextRenderer = get(),
        workManager = CoyoApplication.getWorkManager(),
        contactMatcher = get()
    )
}
