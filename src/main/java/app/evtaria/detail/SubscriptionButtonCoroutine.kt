package app.evtaria.detail

import com.quaranix.messenger.android.io.persistence.data.Page

// Toggles the subscription of the current page (or the default page), then refreshes the news data.
suspend fun SubscriptionButtonCoroutine(pageDetailViewModel: EvtaRiaDetailViewModel) {

    try {
        val pageValue = pageDetailViewModel.pageLiveData.value
        // Without a loaded page, the default page is toggled.
        val page = pageValue?.value ?: Page.defaultPage.value

        pageDetailViewModel.pageRepository.toggleSubscription(page)
    } catch (err: Exception) {
        pageDetailViewModel.errorHandler.handleError(err)
        // A failed toggle skips the news refresh, so only one error is reported.
        return
    }

    try {
        pageDetailViewModel.newsRepository.newsDao.deletePersonalFeedItems()
    } catch (err: Exception) {
        pageDetailViewModel.errorHandler.handleError(err)
    }
}
