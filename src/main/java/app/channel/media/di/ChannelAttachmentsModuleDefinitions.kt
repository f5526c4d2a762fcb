/*
 * Declares the attachments screen's dependencies in a scope tied to ChannelAttachmentsActivity:
 * its view model, the channel id read from the intent, the adapter and a grid layout manager.
 */
package app.channel.media.di

import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal object ChannelAttachmentsModuleDefinitions : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.scope<ChannelAttachmentsActivity> {
            viewModel(definition = ChannelAttachmentsViewModelDefinition)
            // The qualifier is "channelId" with a lower-case c, matching
            // ChannelAttachmentsViewModelDefinition rather than the details module's "ChannelId".
            scoped(named("channelId"), definition = AttachmentsChannelIdArgDefinition)
            scoped(definition = AttachmentsAdapterDefinition)
            scoped(definition = GridLayoutManagerDefinition)
        }
    }
}
