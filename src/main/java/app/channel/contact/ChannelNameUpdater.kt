package app.channel.contact

import io.reactivex.functions.Function

/**
 * Mapping function that updates the channel with its new name and current members.
 */
internal class ChannelNameUpdater(
    private val viewModel: ChannelEditViewModel,
    private val newName: String

) : Function<Unit, Any> {

    /**
     * If no member page is loaded yet, the channel is updated with an empty member list.
     */
    override fun apply(u: Unit) = viewModel.channelsRepository.updateChannel(
        viewModel.channelId,
        newName,
        viewModel.members.value?.map { it.member } ?: emptyList()
    )
}
