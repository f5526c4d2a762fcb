package app.channel.ui

import app.feed.model.ChannelPinned
import kotlinx.coroutines.CoroutineScope

/** Coroutine body of [ChannelViewModel]'s pinning: stores a pin entry for the view model's channel. */
internal fun pinChannelCoroutine(viewModel: ChannelViewModel): suspend CoroutineScope.() -> Unit = {
    val pinDao = viewModel.contactRepository.database.getCacheDao()
    val channelId = viewModel.channelId
    pinDao.insertIfAbsent(ChannelPinned(channelId, 1))
}
