/*
 * Fetches the count of new "personal" timeline items and publishes it to the view model's
 * LiveData, or reports the failure to the error handler.
 */
package app.home.timeline

import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException

class NewItemsCountCoroutine(private val viewModel: TimelineViewModel) {

    suspend operator fun invoke() {
        try {

            val result = viewModel.timelineInteractor.getNewTimelineItemsCount(
                "personal"
            )

            if (result?.isSuccessful == true) {
                // A null body is published as 0. postValue lets this run off the main thread.
                viewModel.newTimelineItemsCount.postValue(result.body() ?: 0)
            } else {
                // Both a null result and an unsuccessful response are thrown here, then caught
                // below and handled like any other error.
                throw UnsuccessfulRequestException
            }

        } catch (e: Exception) {
            viewModel.viewModelErrorHandler.handle(e)
        }
    }
}
