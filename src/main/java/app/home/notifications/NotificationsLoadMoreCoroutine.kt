/*
 * Requests more notifications, using the stored notification count divided by ten as the offset.
 */
package app.home.notifications

import app.repository.UnitAction

internal suspend fun loadMoreNotifications(viewModel: NotificationsViewModel) {
    val repository = viewModel.notificationRepository
    val offset = repository.notificationDao.countAll() / 10
    repository.getNotifications(offset, false, UnitAction)
}
