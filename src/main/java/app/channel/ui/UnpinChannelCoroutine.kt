package app.channel.ui

/**
 * Unpins this view model's channel by a direct call, with no coroutine launched here.
 */
fun ChannelViewModel.unpinChannel() {
    contactRepository.database.getCacheDao().deleteByChannelId(channelId)
}

/**
 * The unpinning as the block of a launch from the chat menu. The continuation is only a parameter
 * of the compiled form and is not read.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun UnpinChannelCoroutine(viewModel: ChannelViewModel, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { viewModel.unpinChannel() }
