package app.channel.media.di

import app.feed.model.Channel
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AttachmentsChannelIdArgDefinition : Function2<Scope, DefinitionParameters, String> {
    /**
     * A missing "channelId" extra falls back to the id of Channel.emptyChannel, so this never
     * yields null.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): String =
            scope.get<ChannelAttachmentsActivity>().intent
                    .getStringExtra("channelId") ?: Channel.emptyChannel.id
}
