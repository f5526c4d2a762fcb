/*
 * Raises the loading flag when called; refresh runs it first.
 */
package app.contactlist.ui

import java.util.concurrent.Callable

class LoadingFlagCallable(
    private val viewModel: ContactSearchViewModel
) : Callable<Unit?> {

    override fun call() {
        viewModel.isLoading.postValue(true)
    }
}
