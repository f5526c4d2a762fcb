package app.channel.details.di

import app.feed.model.Channel
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelIdArgDefinition : Function2<Scope, DefinitionParameters, String> {
    /**
     * A missing "channelId" extra falls back to the id of Channel.emptyChannel, so this never
     * yields null.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): String =
        scope.get<ChannelSingleDetailsActivity>().intent
            .getStringExtra("channelId") ?: Channel.emptyChannel.id
}
