/*
 * RxJava Consumer for stream errors; each Throwable results in the shared_something_went_wrong
 * resource id being written to viewModel.scrollPosition.
 */
package app.contactdetails

import com.quaranix.zalando.engage.android.R
import io.reactivex.functions.Consumer

class ErrorToastConsumer(
    private val viewModel: ContactDetailsViewModel
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.errorHandler::handle
        viewModel.scrollPosition.value = R.string.shared_something_went_wrong
    }
}
