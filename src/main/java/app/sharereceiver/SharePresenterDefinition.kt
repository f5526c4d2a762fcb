/*
 * Koin definition that builds the handler for a tap on a target channel, taking its dependencies
 * from the fragment's scope. The fragment's page cache is passed as the navigator, and its
 * activity is passed too. The dispatcher and the scheduler are picked by qualifier name, so
 * bindings under exactly those names must exist.
 */
package app.sharereceiver

import app.contact.sync.ChannelSyncRepository
import app.contact.sync.FileUploadRepository
import app.ui.error.ErrorStateHandler
import io.reactivex.Scheduler
import kotlin.coroutines.CoroutineContext
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * requireActivity throws if the fragment is not attached, so this definition should only be
 * resolved while it is attached.
 */
val SharePresenterDefinition: Definition<ShareToChannelClickedHandler> = {
    ShareToChannelClickedHandler(
        navigator = get<ShareReceiverChannelsFragment>().pageCache,
        activity = get<ShareReceiverChannelsFragment>().requireActivity(),
        apiDispatcher = get<CoroutineContext>(named("ApiDispatcher")),
        attachmentDaoWrapper = get<FileUploadRepository>(),
        channelDaoWrapper = get<ChannelSyncRepository>(),
        dbScheduler = get<Scheduler>(named("DbScheduler")),
        errorHandler =  get<ErrorStateHandler>(),
        // the view model is shared with the hosting activity
        shareReceiverViewModel = getViewModel<ShareReceiverViewModel>(owner = {
            ViewModelOwner.fromAny(get<ShareReceiverChannelsFragment>().requireActivity())
        })
    )
}
