package app.channel.ui

/**
 * Unpins this view model's channel by a direct call, with no coroutine launched here.
 */
fun ChannelViewModel.unpinChannel() {
    contactRepository.database.getCacheDao().deleteByChannelId(channelId)
}
