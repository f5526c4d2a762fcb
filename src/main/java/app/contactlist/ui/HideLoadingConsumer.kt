/*
 * Clears the view model's loading flag; postValue allows calls from any thread.
 */
package app.contactlist.ui

import io.reactivex.functions.Consumer

class HideLoadingConsumer(private val viewModel: ContactSearchViewModel) : Consumer<Unit> {
    override fun accept(o: Unit?) {
        viewModel.isLoading.postValue(false)
    }
}
