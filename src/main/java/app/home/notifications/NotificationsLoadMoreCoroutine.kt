package app.home.notifications

import app.repository.UnitAction

internal suspend fun loadMoreNotifications(parent: NotificationsLoadContext) {
    val repository = parent.viewModel.notificationRepository
    // Integer division of the stored count: 25 rows give offset 2.
    val offset = repository.notificationDao.count() / 10
    repository.loadNotifications(offset, false, UnitAction)
}
