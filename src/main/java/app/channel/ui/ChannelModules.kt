/*
 * Wires the chat screens' object graph with Koin: two app-wide singletons, then one scope per chat
 * activity type whose bindings resolve the activity itself and pass it on as context, lifecycle
 * owner, link click handler and fragment manager source. Both scopes declare the same set of
 * bindings, so a change to one screen's graph normally needs the same change in the other. Scoped
 * objects are built on first request and live as long as the activity's scope. The channel id,
 * read once from the launching intent, feeds the view model, scroller, read putter, draft manager
 * and sender.
 */
package app.channel.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.contact.AttachmentOpener
import app.feed.model.Channel
import app.error.ErrorReporter
import app.ui.error.ErrorStateHandler
import app.channel.contact.LinkMessageClickHandler
import app.toast.ToastPresenter
import app.time.format.DayRenderer
import app.messenger.android.main.feature.channel.header.DateHeaderConfig
import org.koin.android.ext.koin.androidContext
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
import app.toast.Toaster

val channelModule = module {
    // Built once for the whole app, so both chat screens share this sender; its first argument is
    // the scheduler registered under the name ApiScheduler.
    single { ChannelReadSender(get(named("ApiScheduler")), get()) }
    // The group chat's member line under its title
    single { ContactNamesFormatter() }

    scope<GroupChannelActivity> {
        viewModel {
            // Arguments are positional and must follow ChannelViewModel's constructor order; the
            // named ones select the qualified scheduler, executor and dispatcher bindings by name.
            ChannelViewModel(
                get(named("ChannelId")), androidContext().cacheDir.absolutePath, get(),
                get(named("MainScheduler")), get(named("DbScheduler")), get(named("DbExecutor")), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(named("DbDispatcher")), get(), get()
            )
        }
        // Read from the activity the first time it is requested and then kept for the rest of the
        // scope.
        scoped<ChannelType> { get<GroupChannelActivity>().channelType }
        scoped { MessageListScroller(get(named("MainScheduler")), get(), get(named("ChannelId")), get<GroupChannelActivity>(), get(), get(), get()) }
        // Takes the activity's support fragment manager directly, so it is read from the activity
        // when the adapter is first built.
        scoped { MessageContactAdapter(get(), get<GroupChannelActivity>(), get(), get(), get(), get(), get(), get<GroupChannelActivity>().supportFragmentManager, get()) }
        // Anything in this scope that asks for a LifecycleOwner gets the activity, so observers
        // follow the activity's lifecycle.
        scoped<LifecycleOwner> { get<GroupChannelActivity>() }
        scoped<LinkMessageClickHandler> { get<GroupChannelActivity>() }
        // A missing channelId extra does not fail resolution: the id of Channel.empty() is used
        // instead, and every binding that takes the ChannelId name gets that same value.
        scoped<String>(named("ChannelId")) { get<GroupChannelActivity>().intent.getStringExtra("channelId") ?: Channel.empty().id }
        scoped { ChannelScreenLayout() }
        scoped { ChannelPermissionChecker(get()) }
        scoped { SyncLoadingIndicator(get(), get<GroupChannelActivity>()) }
        scoped { AttachmentOpener(get<GroupChannelActivity>(), get(), get(), get()) }
        // Both layout managers are also bound as LinearLayoutManager, so consumers should request
        // each one by its qualifier name.
        // Reversed: the newest message, at position 0, sits at the bottom, older ones above it.
        scoped(named("MessagesLayoutManager")) {
            SmootherScrollingLinearLayoutManager(
                get<GroupChannelActivity>(), RecyclerView.VERTICAL, true
            )
        } bind LinearLayoutManager::class
        // Plain vertical, non-reversed list, so the first attachment sits at the top.
        scoped(named("AttachmentsLayoutManager")) {
            LinearLayoutManager(get<GroupChannelActivity>())
        } bind LinearLayoutManager::class
        // Takes the view model the activity itself exposes through its viewModel property rather
        // than looking one up with get().
        scoped { AttachmentUploadAdapter(get(), get<GroupChannelActivity>().viewModel, get(), get(), get()) }
        scoped { QuickToBottomVisualizer(get<GroupChannelActivity>()) }
        // A new DayRenderer is made for each decoration, bound to the activity, while
        // DateHeaderConfig is passed as the object itself.
        scoped { DateHeaderDecoration(get<GroupChannelActivity>(), get(), DayRenderer(get<GroupChannelActivity>()), DateHeaderConfig) }
        scoped { ChannelReadPutter(get(named("ChannelId")), get(), get<GroupChannelActivity>(), get()) }
        scoped { DraftManager(get<GroupChannelActivity>(), get(named("ChannelId")), get<GroupChannelActivity>().viewModel) }
        scoped { ChannelMessageSender(get(named("ChannelId")), get(), get(), get(), get()) }
        // Each scope gets its own presenter instance behind the Toaster type.
        scoped<Toaster> { ToastPresenter(get()) }
        // The chat's error reporter is the app's error state
        scoped<ErrorReporter> { get<ErrorStateHandler>() }
    }

    // Mirrors the group scope binding for binding, resolving SingleChannelActivity wherever the
    // group scope resolves GroupChannelActivity.
    scope<SingleChannelActivity> {
        viewModel {
            ChannelViewModel(
                get(named("ChannelId")), androidContext().cacheDir.absolutePath, get(),
                get(named("MainScheduler")), get(named("DbScheduler")), get(named("DbExecutor")), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(named("DbDispatcher")), get(), get()
            )
        }
        scoped<ChannelType> { get<SingleChannelActivity>().channelType }
        scoped { MessageListScroller(get(named("MainScheduler")), get(), get(named("ChannelId")), get<SingleChannelActivity>(), get(), get(), get()) }
        scoped { MessageContactAdapter(get(), get<SingleChannelActivity>(), get(), get(), get(), get(), get(), get<SingleChannelActivity>().supportFragmentManager, get()) }
        scoped<LifecycleOwner> { get<SingleChannelActivity>() }
        scoped<LinkMessageClickHandler> { get<SingleChannelActivity>() }
        // Same fallback as the group screen: without the extra, Channel.empty().id becomes the id
        // used throughout this scope.
        scoped<String>(named("ChannelId")) { get<SingleChannelActivity>().intent.getStringExtra("channelId") ?: Channel.empty().id }
        scoped { ChannelScreenLayout() }
        scoped { ChannelPermissionChecker(get()) }
        scoped { SyncLoadingIndicator(get(), get<SingleChannelActivity>()) }
        scoped { AttachmentOpener(get<SingleChannelActivity>(), get(), get(), get()) }
        scoped(named("MessagesLayoutManager")) {
            SmootherScrollingLinearLayoutManager(
                get<SingleChannelActivity>(), RecyclerView.VERTICAL, true
            )
        } bind LinearLayoutManager::class
        scoped(named("AttachmentsLayoutManager")) {
            LinearLayoutManager(get<SingleChannelActivity>())
        } bind LinearLayoutManager::class
        scoped { AttachmentUploadAdapter(get(), get<SingleChannelActivity>().viewModel, get(), get(), get()) }
        scoped { QuickToBottomVisualizer(get<SingleChannelActivity>()) }
        scoped { DateHeaderDecoration(get<SingleChannelActivity>(), get(), DayRenderer(get<SingleChannelActivity>()), DateHeaderConfig) }
        scoped { ChannelReadPutter(get(named("ChannelId")), get(), get<SingleChannelActivity>(), get()) }
        scoped { DraftManager(get<SingleChannelActivity>(), get(named("ChannelId")), get<SingleChannelActivity>().viewModel) }
        scoped { ChannelMessageSender(get(named("ChannelId")), get(), get(), get(), get()) }
        scoped<Toaster> { ToastPresenter(get()) }
        // The chat's error reporter is the app's error state
        scoped<ErrorReporter> { get<ErrorStateHandler>() }
    }
}
