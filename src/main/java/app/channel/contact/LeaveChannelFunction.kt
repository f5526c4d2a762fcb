/*
 * Ignores its input and removes the stored user id from the view model's channel, casting the
 * result unchecked to R.
 */
package app.channel.contact

import io.reactivex.functions.Function

internal class LeaveChannelFunction<T, R>(private val viewModel: ChannelDetailsViewModel) :
    Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(unit: T) = viewModel.run{
       channelsRepository.removeUserFromChannel(channelId, sharedPrefsStorage.userId) as R
    }
}
