/*
 * Passes refresh-chain errors to the view model's error handler; a null throwable throws.
 */
package app.contactlist.ui

import io.reactivex.functions.Consumer

class ErrorConsumer(private val viewModel: ContactSearchViewModel) : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        viewModel.viewModelErrorHandler.handle(throwable!!)
    }
}
