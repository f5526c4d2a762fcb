/*
 * Updates the subscription for the view model's current item; nothing happens while no item is
 * loaded.
 */
package app.home.news

class UpdateSubscriptionCoroutine(private val viewModel: CommentsViewModel) {

  suspend fun run() {
    viewModel.itemLiveData.value?.let { news ->
      viewModel.commentableRepository.updateSubscription(news)
    }
  }
}
