package app.contactlist.ui

import v2.c.w.e

class HideLoadingConsumer(private val viewModel: ContactSearchViewModel) : e<Unit> {
    /**
     * Clears the loading flag raised by LoadingFlagCallable; the received value is ignored.
     */
    override fun d(o: Unit?) {
        viewModel.isLoading.j(false)
    }
}
