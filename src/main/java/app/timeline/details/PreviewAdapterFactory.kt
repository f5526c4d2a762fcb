/*
 * Koin definition that builds a PreviewAdapter and uses the container's TimelineDetailsActivity as
 * its link click handler.
 */
package app.timeline.details

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import org.koin.core.definition.Definition

val previewChatAdapterFactory: Definition<PreviewAdapter> = {
    PreviewAdapter(
        imageLoader = get(),
        linkMessageClickedHandler = get<TimelineDetailsActivity>()
    )
}
