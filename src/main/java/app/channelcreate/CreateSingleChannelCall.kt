/*
 * Posts CreatingSingleChannel for the contact and emits Unit, the value that starts the creation
 * chain.
 */
package app.channelcreate

import app.feed.model.Contact
import java.util.concurrent.Callable

class CreateSingleChannelCall<V>(
    private val viewModel: ChannelCreateViewModel,
    private val contact: Contact,
): Callable<Any> {
    override fun call() {
        viewModel.state.postValue(CreateState.CreatingSingleChannel(contact))
    }
}
