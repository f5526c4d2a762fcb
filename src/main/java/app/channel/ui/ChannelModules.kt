package app.channel.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ChannelActivityProvider
import com.quaranix.messenger.android.feature.channel.ChannelReadPutter
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.toast.PreviewLoaderFactory

/**
 * Services and repositories are app-wide singletons. Everything tied to an open channel lives in
 * the per-activity scopes below and is released with that scope.
 */
val channelModule = module {
    single { ChannelService(get()) }
    single { ChannelRepository(applicationContext = get()) }

    scope<GroupChannelActivity> {
        viewModel { ChannelViewModel(get(), get(), get()) }
        // Channel type and id are read from the activity on first request, so both must be set
        // before anything in this scope is resolved.
        scoped<ChannelType> { get<GroupChannelActivity>().channelType }
        scoped { MessageListAdapter(get(), get()) }
        scoped { MessageContactAdapter(get(), get()) }
        scoped<LifecycleOwner> { get<GroupChannelActivity>() }
        scoped { ChannelActivityProvider(get()) }
        scoped<String>(named("ChannelId")) { get<GroupChannelActivity>().channelId }
        scoped { ViewModelFragmentFactory() }
        scoped { UnreadDecorationFactory() }
        // Both layout managers are also bound as LinearLayoutManager, so consumers should request
        // each one by its qualifier name.
        scoped(named("MessagesLayoutManager")) {
            SmootherScrollingLinearLayoutManager(
                get<GroupChannelActivity>(), RecyclerView.VERTICAL, false
            )
        } bind LinearLayoutManager::class
        scoped(named("AttachmentsLayoutManager")) {
            LinearLayoutManager(get<GroupChannelActivity>())
        } bind LinearLayoutManager::class
        scoped { AttachmentsAdapter(get()) }
        scoped { QuickToBottomVisualizer() }
        scoped { MessageItemDecoration() }
        // This uses the activity's lifecycleScope, so read updates started here are cancelled when
        // the activity is destroyed.
        scoped { ChannelReadPutter(get(), lifecycleScope = get<GroupChannelActivity>().lifecycleScope) }
        scoped { DraftManager(get()) }
        scoped { ChannelMessageSender(get(), get(), get()) }
        scoped { PreviewLoaderFactory(get()) }
    }

    // This is the same graph as the group scope, resolved against SingleChannelActivity; keep the
    // two lists in step.
    scope<SingleChannelActivity> {
        viewModel { ChannelViewModel(get(), get(), get()) }
        scoped<ChannelType> { get<SingleChannelActivity>().channelType }
        scoped { MessageListAdapter(get(), get()) }
        scoped { MessageContactAdapter(get(), get()) }
        scoped<LifecycleOwner> { get<SingleChannelActivity>() }
        scoped { ChannelActivityProvider(get()) }
        scoped<String>(named("ChannelId")) { get<SingleChannelActivity>().channelId }
        scoped { ViewModelFragmentFactory() }
        scoped { UnreadDecorationFactory() }
        scoped(named("MessagesLayoutManager")) {
            SmootherScrollingLinearLayoutManager(
                get<SingleChannelActivity>(), RecyclerView.VERTICAL, false
            )
        } bind LinearLayoutManager::class
        scoped(named("AttachmentsLayoutManager")) {
            LinearLayoutManager(get<SingleChannelActivity>())
        } bind LinearLayoutManager::class
        scoped { AttachmentsAdapter(get()) }
        scoped { QuickToBottomVisualizer() }
        scoped { MessageItemDecoration() }
        scoped { ChannelReadPutter(get(), lifecycleScope = get<SingleChannelActivity>().lifecycleScope) }
        scoped { DraftManager(get()) }
        scoped { ChannelMessageSender(get(), get(), get()) }
        scoped { PreviewLoaderFactory(get()) }
    }
}
