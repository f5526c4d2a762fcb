/*
 * A tap asks the view model's channels repository for a single channel with the activity's current
 * contact, launched in the activity's coroutine scope; the response and any error reach
 * ChannelResponseConsumer and ErrorConsumer on the view model's mainScheduler.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import android.view.View
import kotlinx.coroutines.launch

class ChatContactClickListener(private val activity: ContactDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.launch {
            activity.viewModel.run {
                // This is read at tap time, so the contact shown when tapped is used.
                val contact = activity.contact

                // Both consumers reset isLoading, so it clears on success and on failure.
                isLoading.value = true

                channelsRepository.createSingleChannel(contact)
                    .observeOn(mainScheduler)
                    .subscribe(
                        ChannelResponseConsumer(this),
                        ErrorConsumer(this)
                    )
            }
        }
    }
}
