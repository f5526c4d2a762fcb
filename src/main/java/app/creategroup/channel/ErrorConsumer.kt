package app.creategroup.channel

import v2.c.w.e as Consumer

class ErrorConsumer(private val viewModel: CreateGroupViewModel) : Consumer<Throwable> {
    override fun d(o: Throwable) {
        // Every failure goes to the error handler, and this consumer leaves the creation state
        // untouched.
        viewModel.errorHandler.a(o)
    }
}
