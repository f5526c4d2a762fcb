package app.home.channellist

import android.text.SpannableString
import app.time.format.DayRenderer
import app.chat.attachments.DividerItemDecoration
import app.ui.messaging.notification.MessageSpanRenderer
import com.quaranix.zalando.engage.android.R
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Koin module with the definitions scoped to the channel list screen.

object ChannelModule {
    val channelModule = module {

        // Definitions below live only as long as one fragment's scope; scoped ones are shared
        // inside that scope and rebuilt for a new fragment.
        scope<ChannelListFragment2> {
            viewModel { ChannelListViewModel(get(), get(), get()) }
            factory { ChannelClickHandler(get(), get(), get()) }
            // Callers must ask for this decoration by the "ChannelDivider" name, and each request
            // builds a new one.
            factory<DividerItemDecoration>(named("ChannelDivider")) {
                HeaderDividerItemDecoration(
                    sectionCallback = get(),
                    layoutResId = R.layout.channel_divider
                )
            }
            // A single adapter per scope, so every injection site sees the same list state.
            scoped {
                ChannelsAdapter(
                    selectionController = get(),
                    typingIndicator = get(),
                    channelSelectionObserver = get(),
                    headerItemDecoration = get(),
                    messageRenderer = get(),
                    coyoEventLoggingAdapter = get()
                )
            }
            scoped { ChannelSelectionObserver() }
            // A factory, because a layout manager can be attached to only one RecyclerView.
            factory(named("ChannelLayoutManager")) { SmootherScrollingLinearLayoutManager(requireContext()) }
            // Scoped, so the day strings and formats are read once per scope.
            scoped {
                DayRenderer(
                    todaySpannable = SpannableString(getString(R.string.channellist_day_line_today)),
                    yesterdaySpannable = SpannableString(getString(R.string.channellist_day_line_yesterday)),
                    spanHelper = get(),
                    dateFormat = getString(R.string.channel_list_day_date),
                    timeFormat = getString(R.string.channel_list_day_time),
                    context = requireContext(),
                    dividerStyle = bold()
                )
            }
            scoped { MessageSpanRenderer(get()) }
        }
    }
}
