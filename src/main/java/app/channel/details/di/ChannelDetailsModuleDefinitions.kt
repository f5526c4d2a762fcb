/*
 * Declares the channel details dependencies inside a scope tied to ChannelSingleDetailsActivity,
 * so the members adapter and the channel id are shared for that scope's lifetime, while the view
 * models come from Koin's view model support.
 */
package app.channel.details.di

import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal object ChannelDetailsModuleDefinitions : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.scope<ChannelSingleDetailsActivity> {
            viewModel(definition = ChannelDetailsViewModelDefinition)
            viewModel(definition = ChannelActionsViewModelDefinition)
            scoped(definition = ChannelMembersAdapterDefinition)
            // Registered under "ChannelId" with a capital C, the exact qualifier that
            // ChannelDetailsViewModelDefinition requests.
            scoped(named("ChannelId"), definition = ChannelIdArgDefinition)
        }
    }
}
