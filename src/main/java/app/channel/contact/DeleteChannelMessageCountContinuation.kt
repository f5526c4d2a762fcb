/*
 * A suspend callable that clears the stored notifications for one channel through the view model's
 * DAO.
 */
package app.channel.contact

internal class DeleteChannelMessageCountContinuation(
    private val viewModel: ChannelDetailsViewModel,
    private val channelId: String
) {
    suspend operator fun invoke() {
        viewModel.unreadMessageCountDao.clearNotifications(channelId)
    }
}
