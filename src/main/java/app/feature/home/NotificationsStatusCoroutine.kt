/*
 * Suspends on the server unseen-notification check, then posts its result to isLoading.
 */
package app.feature.home

class NotificationsStatusCoroutine(private val viewModel: MainViewModel) {
  suspend operator fun invoke() = viewModel.isLoading.postValue(
    viewModel.notificationRepository.checkForUnseenNotificationFromServer()
  )
}
