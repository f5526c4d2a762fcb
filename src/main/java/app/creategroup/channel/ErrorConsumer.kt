/*
 * Hands any creation failure to the view model's error handler.
 */
package app.creategroup.channel

import io.reactivex.functions.Consumer

class ErrorConsumer(private val viewModel: CreateGroupViewModel) : Consumer<Throwable> {
    override fun accept(o: Throwable) {
        viewModel.errorHandler.handle(o)
    }
}
