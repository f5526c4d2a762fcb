package app.contactlist.ui

import v2.c.w.e

class ErrorConsumer(private val viewModel: ContactSearchViewModel) : e<Throwable?> {
    override fun d(p0: Throwable?) {
        // Hands the error to the view model's handler; a null error throws NullPointerException.
        viewModel.viewModelErrorHandler.a(p0!!)
    }
}
