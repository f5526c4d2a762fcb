/*
 * Registers, in a Koin module, the dependencies tied to a HomeChannelListFragment scope, so each
 * fragment scope gets its own set. Scoped entries are shared within one scope, and factories build
 * a new object on every request. The adapter draws its handler and renderers from this same scope.
 */
package app.home.channellist

import android.text.SpannableString
import app.time.format.DayRenderer
import app.chat.attachments.DividerItemDecoration
import app.ui.messaging.notification.MessageSpanRenderer
import com.quaranix.zalando.engage.android.R
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import com.quaranix.messenger.android.feature.home.channels.HomeChannelListFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Koin module with the definitions scoped to the channel list screen.

object ChannelModule {
    val channelModule = module {

        scope<HomeChannelListFragment> {
            // Hands the scope and the parameters passed in (it) to ChannelListViewModelDefinition
            // to build the view model.
            viewModel { ChannelListViewModelDefinition()(this, it) }
            factory<ChannelClickHandler> { ChannelClickHandlerDefinition()(this, it) }
            // The injection site must ask for this same qualifier name. requireContext throws if
            // the fragment is not attached.
            factory<DividerItemDecoration>(named("ChannelDivider")) {
                DividerItemDecoration(
                    get<HomeChannelListFragment>().requireContext()
                )
            }
            // Each unnamed get() here resolves by type, so dayRenderer comes from the scoped
            // DayRenderer below.
            scoped {
                ChannelsAdapter(
                    channelClickHandler = get(),
                    lifecycleOwner = get<HomeChannelListFragment>(),
                    imageLoader = get(),
                    dayRenderer = get(),
                    messageRenderer = get(),
                    markwon = get()
                )
            }
            scoped { ChannelSelectionObserver(get(), get<HomeChannelListFragment>(), get()) }
            factory(named("ChannelLayoutManager")) { SmootherScrollingLinearLayoutManager(get<HomeChannelListFragment>().requireContext()) }
            scoped {
                DayRenderer(
                    context = get<HomeChannelListFragment>().requireContext()
                )
            }
            // All three constructor arguments are resolved by type from this scope.
            scoped { MessageSpanRenderer(get(), get(), get()) }
        }
    }
}
