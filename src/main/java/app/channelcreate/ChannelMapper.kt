/*
 * Ignores its Unit input and returns what createSingleChannel gives for the contact; the view
 * model casts that result to a Single.
 */
package app.channelcreate

import app.feed.model.Contact
import io.reactivex.functions.Function

class ChannelMapper(
    private val viewModel: ChannelCreateViewModel,
    private val contact: Contact
): Function<Unit, Any> {
    override fun apply(t: Unit): Any {
        return viewModel.channelsRepository.createSingleChannel(
            contact
        )
    }
}
