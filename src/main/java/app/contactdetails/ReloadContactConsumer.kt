/*
 * On any Rx emission, starts loadContact on apiDispatcher and leaves edit mode at once, without
 * waiting for the load to finish.
 */
package app.contactdetails

import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

class ReloadContactConsumer(private val viewModel: ContactDetailsViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        viewModel.launch(context = viewModel.apiDispatcher) {
            viewModel.loadContact()
        }
        viewModel.isEditMode.value = false
    }
}
