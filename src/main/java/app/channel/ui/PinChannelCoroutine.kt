package app.channel.ui

import app.io.data.model.PinnedChannel
import kotlinx.coroutines.CoroutineScope

/** Coroutine body of [ChannelViewModel]'s pinning: stores a pin entry for the view model's channel. */
internal fun pinChannelCoroutine(viewModel: ChannelViewModel): suspend CoroutineScope.() -> Unit = {
    val channelRepository = viewModel.channelRepository
    val channelId = viewModel.channelId
    channelRepository.pinnedChannels.save(PinnedChannel(channelId, 1))
}
