/*
 * Declares the share-receiver bindings in two Koin scopes. The activity scope owns the view model,
 * and the fragment scope holds the channel-list parts that read that view model through the
 * activity.
 */
package app.sharereceiver

import app.base.Navigator
import app.chat.attachments.DividerItemDecoration
import app.contact.sync.ChannelSyncRepository
import app.home.channellist.ChannelClickHandler
import app.home.channellist.OpenChannelClickHandler
import app.home.channellist.ChannelListViewModel
import app.time.format.DayRenderer
import app.ui.messaging.notification.MessageSpanRenderer
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import io.reactivex.Scheduler
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.ModuleDeclaration

val ShareReceiverModuleDefinitions: ModuleDeclaration = {
    scope<ShareReceiverActivity> {
        // The dispatcher named DbDispatcher becomes the view model's coroutine context, so the
        // work it launches runs there.
        viewModel {
            ShareReceiverViewModel(attachmentDaoWrapper = get(), dbDispatcher = get(named("DbDispatcher")), fileUploader = get(), uniqizer = get(), uriHelper = get(), featureManager = get(), contentResolver = get())
        }
    }

    scope<ShareReceiverChannelsFragment> {

        viewModel {
            // it passes on the parameters given when this view model is requested.
            ChannelsViewModelDefinition(it)
        }

        // A factory returns a new instance on each lookup, while scoped returns one instance per
        // fragment scope.
        factory {
            OpenChannelClickHandler(navigator = get<Navigator>())
        }

        // These qualifiers let the fragment ask for the divider and the layout manager by name;
        // both call requireContext, so the fragment must be attached.
        factory(named("ChannelDivider")) {
            DividerItemDecoration(get<ShareReceiverChannelsFragment>().requireContext())
        }

        factory(named("ChannelLayoutManager")) {
            SmootherScrollingLinearLayoutManager(get<ShareReceiverChannelsFragment>().requireContext())
        }

        scoped {
            DayRenderer(get<ShareReceiverChannelsFragment>().requireContext())
        }

        scoped {
            ShareReceiverMessageSpanRendererDefinition(it)
        }

        scoped(definition = SharePresenterDefinition)

        // The adapter definition resolves the tap handler declared just above from this same
        // scope.
        scoped(definition = ShareReceiverChannelsAdapterDefinition)

        scoped(definition = ShareReceiverSectionHeaderDecorationDefinition)
    }
}
