package app.channel.ui

import app.feed.model.ChannelPinned
import kotlinx.coroutines.CoroutineScope

/** Coroutine body of [ChannelViewModel]'s pinning: stores a pin entry for the view model's channel. */
internal fun pinChannelCoroutine(viewModel: ChannelViewModel): suspend CoroutineScope.() -> Unit = {
    val pinDao = viewModel.contactRepository.database.getCacheDao()
    val channelId = viewModel.channelId
    pinDao.insertIfAbsent(ChannelPinned(channelId, 1))
}

/**
 * The pinning as the block of a launch from the chat menu. The continuation is only a parameter of
 * the compiled form and is not read.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PinChannelCoroutine(viewModel: ChannelViewModel, continuation: kotlin.coroutines.Continuation<*>?): suspend CoroutineScope.() -> Unit =
    pinChannelCoroutine(viewModel)
