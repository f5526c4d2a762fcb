package app.home.channellist

import app.feed.model.Contact
import app.ui.binding.HomeChannelsBinding
import t2.s.h0

class WelcomeTextObserver<T>(
    val binding: HomeChannelsBinding,
    fragment: ChannelListFragment,
    contact: Contact
) : h0<T> {

    override fun d(value: T) {
        // Unchecked cast: a non-String value throws ClassCastException.
        val text = value as String
        binding.channelsFragmentWelcomeText.text = text
    }
}
