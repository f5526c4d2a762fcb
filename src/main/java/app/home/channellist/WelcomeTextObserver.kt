/*
 * Puts each emitted value into the binding's welcome text view; the value is cast to String, so it
 * must be one.
 */
package app.home.channellist

import app.feed.model.Contact
import app.ui.binding.HomeChannelsBinding
import androidx.lifecycle.Observer

class WelcomeTextObserver<T>(
    val binding: HomeChannelsBinding,
    fragment: ChannelListFragment,
    contact: Contact
) : Observer<T> {

    override fun onChanged(value: T) {
        val text = value as String
        binding.welcomeText.text = text
    }
}
