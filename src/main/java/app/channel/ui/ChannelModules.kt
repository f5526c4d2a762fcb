package app.channel.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import org.koin.dsl.module
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.scope.Scope

/**
 * Services and repositories are app-wide singletons. Everything tied to an open channel lives in
 * the per-activity scopes below and is released with that scope.
 */
val channelModule = module {
    // Marks chats read on the server; the chat screens hand their reads to it when paused.
    single { ChannelReadSender(get(named("ApiScheduler")), get()) }
    factory { ContactNamesFormatter() }

    scope<GroupChannelActivity> {
        viewModel { channelViewModel() }
        // Channel type and id are read from the activity on first request, so both must be set
        // before anything in this scope is resolved.
        scoped<ChannelType> { get<GroupChannelActivity>().channelType }
        scoped { messageContactAdapter(get<GroupChannelActivity>()) }
        scoped<LifecycleOwner> { get<GroupChannelActivity>() }
        scoped<String>(named("ChannelId")) { get<GroupChannelActivity>().channelId }
        // Both layout managers are LinearLayoutManagers, so consumers request each one by its
        // qualifier name. The messages start from the bottom, newest at position 0.
        scoped<LinearLayoutManager>(named("MessagesLayoutManager")) {
            SmootherScrollingLinearLayoutManager(
                get<GroupChannelActivity>(), RecyclerView.VERTICAL, true
            )
        }
        scoped<LinearLayoutManager>(named("AttachmentsLayoutManager")) {
            LinearLayoutManager(get<GroupChannelActivity>(), RecyclerView.HORIZONTAL, false)
        }
        scoped { AttachmentUploadAdapter(get(), scopedViewModel(GroupChannelViewModelStore(this)), get(), get(), get<GroupChannelActivity>()) }
        scoped { QuickToBottomVisualizer(get<GroupChannelActivity>()) }
        scoped<RecyclerView.ItemDecoration>(named("MessageDecoration")) {
            DateHeaderDecoration(get<GroupChannelActivity>(), get(), app.time.format.DayRenderer(get<GroupChannelActivity>()))
        }
        // The read is sent when the activity pauses; the putter unregisters itself on destroy.
        scoped { ChannelReadPutter(get(named("ChannelId")), get(), get<GroupChannelActivity>(), get()) }
        scoped { DraftManager(get<GroupChannelActivity>(), get(named("ChannelId")), scopedViewModel(GroupChannelViewModelStore(this))) }
        scoped { ChannelMessageSender(get(named("ChannelId")), get(), get(), get(), get()) }
        scoped { MessageListScroller(get(named("MainScheduler")), get(), get(named("ChannelId")), get<GroupChannelActivity>(), get(), get(), get()) }
    }

    // This is the same graph as the group scope, resolved against SingleChannelActivity; keep the
    // two lists in step.
    scope<SingleChannelActivity> {
        viewModel { channelViewModel() }
        scoped<ChannelType> { get<SingleChannelActivity>().channelType }
        scoped { messageContactAdapter(get<SingleChannelActivity>()) }
        scoped<LifecycleOwner> { get<SingleChannelActivity>() }
        scoped<String>(named("ChannelId")) { get<SingleChannelActivity>().channelId }
        scoped<LinearLayoutManager>(named("MessagesLayoutManager")) {
            SmootherScrollingLinearLayoutManager(
                get<SingleChannelActivity>(), RecyclerView.VERTICAL, true
            )
        }
        scoped<LinearLayoutManager>(named("AttachmentsLayoutManager")) {
            LinearLayoutManager(get<SingleChannelActivity>(), RecyclerView.HORIZONTAL, false)
        }
        scoped { AttachmentUploadAdapter(get(), scopedViewModel(SingleChannelViewModelStore(this)), get(), get(), get<SingleChannelActivity>()) }
        scoped { QuickToBottomVisualizer(get<SingleChannelActivity>()) }
        scoped<RecyclerView.ItemDecoration>(named("MessageDecoration")) {
            DateHeaderDecoration(get<SingleChannelActivity>(), get(), app.time.format.DayRenderer(get<SingleChannelActivity>()))
        }
        scoped { ChannelReadPutter(get(named("ChannelId")), get(), get<SingleChannelActivity>(), get()) }
        scoped { DraftManager(get<SingleChannelActivity>(), get(named("ChannelId")), scopedViewModel(SingleChannelViewModelStore(this))) }
        scoped { ChannelMessageSender(get(named("ChannelId")), get(), get(), get(), get()) }
        scoped { MessageListScroller(get(named("MainScheduler")), get(), get(named("ChannelId")), get<SingleChannelActivity>(), get(), get(), get()) }
    }
}

/** The chat view model of the scope's activity, from the activity's own view model store. */
private fun Scope.scopedViewModel(owner: () -> ViewModelOwner): ChannelViewModel =
    getViewModel(null, null, owner, ChannelViewModel::class, null)

private fun Scope.channelViewModel() = ChannelViewModel(
    get(named("ChannelId")),
    androidContext().cacheDir.absolutePath,
    get(),
    get(named("MainScheduler")),
    get(named("DbScheduler")),
    get(named("DbExecutor")),
    get(),
    get(),
    get(),
    get(),
    get(),
    get(),
    get(),
    get(),
    get(),
    get(),
    get(named("DbDispatcher")),
    get(),
    get()
)

private fun Scope.messageContactAdapter(activity: MessageChannelActivity) = MessageContactAdapter(
    activity,
    activity,
    get(),
    get(),
    get(),
    activity
)

