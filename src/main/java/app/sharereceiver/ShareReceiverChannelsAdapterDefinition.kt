/*
 * Koin definition for the channel list adapter. It joins the channel-tap handler, the fragment,
 * the image loader, the renderers and Markwon, all taken from the fragment scope. The view model
 * is looked up in the activity's ViewModelStore, so the adapter gets the same instance as the tap
 * handler and the section header decoration.
 */
package app.sharereceiver

import app.contact.image.ContactImageLoader
import app.time.format.DayRenderer
import app.ui.messaging.notification.MessageSpanRenderer
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverChannelsAdapter
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import io.noties.markwon.Markwon
import org.koin.core.definition.Definition

val ShareReceiverChannelsAdapterDefinition: Definition<ShareReceiverChannelsAdapter> = {
    val async = get<ShareToChannelClickedHandler>()
    val fragment = get<ShareReceiverChannelsFragment>()
    val shareReceiverViewModel = getViewModel<ShareReceiverViewModel>(owner = { val activity = get<ShareReceiverChannelsFragment>().requireActivity()
        val viewModeStore = activity.viewModelStore
        ViewModelOwner(viewModeStore, activity) })

    ShareReceiverChannelsAdapter(async,
        fragment,
        imageLoader = get<ContactImageLoader>(),
        shareReceiverViewModel = shareReceiverViewModel,
        dayRenderer = get<DayRenderer>(),
        messageRenderer = get<MessageSpanRenderer>(),
        markwon = get<Markwon>())
}
