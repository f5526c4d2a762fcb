/*
 * Creates a two-column grid layout manager for the attachments list. It uses the
 * ChannelAttachmentsActivity passed as the first definition parameter as its context.
 */
package app.channel.media.di

import androidx.recyclerview.widget.GridLayoutManager
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GridLayoutManagerDefinition : Function2<Scope, DefinitionParameters, GridLayoutManager> {
    /**
     * The manager is scoped, so the caller must pass the activity on the first request, and later
     * requests in that scope return the same manager.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GridLayoutManager =
            GridLayoutManager(parameters.component1<ChannelAttachmentsActivity>(), 2)
}
