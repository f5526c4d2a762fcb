/*
 * Consumer that passes any error to the view model's error handler.
 */
package app.channelgroup.members

import io.reactivex.functions.Consumer

class ErrorHandler(
    private val viewModel: ChannelMembersViewModel
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.errorHandler.handleError(t)
    }
}
