/*
 * Handles a failed request by clearing the loading flag, then passes the throwable on; a null
 * throwable fails the check.
 */
package app.contactdetails

import io.reactivex.functions.Consumer

class ErrorConsumer(private val viewModel: ContactDetailsViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        viewModel.run {
            isLoading.value = false
            errorHandler.handle(checkNotNull(t))
        }
    }
}
