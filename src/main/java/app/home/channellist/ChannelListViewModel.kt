/*
 * Backs the channel list screen. reloadChannels turns the current search text into a raw SQL query
 * over the local database, pages its rows through ChannelItemMapper and feeds each resulting
 * PagedList into channelsResult. setSearchQuery stores the text and rebuilds that query only when
 * it changes. The other actions take channel ids: pinning and unpinning write the local pin table
 * in coroutines, while muting, marking read and refreshing go to the server through RxJava. All Rx
 * subscriptions go into one CompositeDisposable and all launched coroutines run under one
 * SupervisorJob, and onCleared ends both.
 */
package app.home.channellist

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.sqlite.db.SimpleSQLiteQuery
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.channel.ChannelListItemModelRoom
import app.channel.GroupChannelListItemModel
import app.channel.SingleChannelListItemModel
import app.db.migrations.SessionPreferences
import app.feed.model.ChannelItem
import app.feed.model.ChannelPinned
import app.feed.model.Contact
import app.feed.model.Message
import app.feed.model.UnreadMessageCount
import app.network.interactors.ChannelsRepository
import app.persistence.dao.ChannelDao
import app.persistence.dao.ChannelNameFilter
import app.persistence.dao.ContactTableDao
import app.persistence.dao.ContactNameFilter
import app.persistence.dao.NotBlankCheck
import app.persistence.dao.NotBlankPredicate
import app.persistence.dao.TrimText
import app.persistence.dao.TrimValue
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.zalando.engage.android.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * dbScheduler runs the network and refresh chains, dbExecutor runs page fetches, and mainScheduler
 * is used only by the permission stream.
 */
class ChannelListViewModel(
    private val mainScheduler: Scheduler,
    val channelsRepository: ChannelsRepository,
    private val contactDao: ContactTableDao,
    val sharedPrefsStorage: SessionPreferences,
    val viewModelErrorHandler: ErrorStateHandler,
    private val channelDao: ChannelDao,
    val coyoDatabase: CoyoDatabase,
    private val featureManager: FeatureFlags,
    private val dbScheduler: Scheduler,
    private val dbExecutor: Executor,
    private val coroutineCtx: CoroutineContext,
    translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    /**
     * All three are rebuilt by each reloadChannels call; channelsLiveData keeps the last built
     * list so the next reload can detach it from channelsResult.
     */
    private var dataSourceFactory: DataSource.Factory<Int, ChannelItem>? = null
    private var livePagedListBuilder: LivePagedListBuilder<Int, ChannelItem>? = null
    private var channelsLiveData: LiveData<PagedList<ChannelItem>>? = null

    /**
     * A failure in one launched coroutine does not cancel the others, and cancelling this job
     * stops all of them.
     */
    private val job: CompletableJob = SupervisorJob()

    private val compositeDisposable = CompositeDisposable()
    val loadingState = MutableLiveData<Boolean>()

    /**
     * Coroutines started with launch are bound to job; reset switches to coroutineCtx alone,
     * without job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    /**
     * Stops all running Rx calls and launched coroutines; a launch after this starts already
     * cancelled.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        job.cancel()
    }

    /**
     * A null row fails requireNotNull. SINGLE channels keep the joined contact, which the query
     * makes the other member; any other type becomes a group model without it. Missing joined
     * parts, such as no last message or no pin row, get EMPTY or DEFAULT values.
     */
    private object ChannelItemMapper : Function<ChannelListItemModelRoom?, ChannelItem> {
        override fun apply(row: ChannelListItemModelRoom?): ChannelItem {
            val it = requireNotNull(row)
            val listItem = when (it.channel.type) {
                ChannelType.SINGLE -> {
                    SingleChannelListItemModel(
                        it.channel,
                        it.lastMessage ?: Message.DEFAULT,
                        it.meUnreadMessageCount ?: UnreadMessageCount.EMPTY,
                        it.channelPinned ?: ChannelPinned.EMPTY,
                        it.contact ?: Contact.EMPTY,
                        it.lastMessageContact ?: Contact.EMPTY
                    )
                }
                else -> {
                    GroupChannelListItemModel(
                        it.channel,
                        it.lastMessage ?: Message.DEFAULT,
                        it.meUnreadMessageCount ?: UnreadMessageCount.EMPTY,
                        it.channelPinned ?: ChannelPinned.EMPTY,
                        it.lastMessageContact ?: Contact.EMPTY
                    )
                }
            }
            return ChannelItem(listItem)
        }
    }

    /** Whether the user may use messaging; the channels are shown only then. */
    val pinnedChannels: LiveData<Boolean> by lazy {

        // Backpressure keeps only the latest value, and at most five values pass take. A burst
        // within 250 ms collapses to its last value, and a repeat of the previous value is dropped
        // before delivery on the main thread.
        LiveDataReactiveStreams.fromPublisher(
            sharedPrefsStorage.getMessagingPermissionObservable().toFlowable(BackpressureStrategy.LATEST)
                .switchMap(sharedPrefsStorage.channelSwitchFunction())
                .take(5)
                .debounce(250, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .doOnError(viewModelErrorHandler::handle) // just pass the error to the handler
                .observeOn(mainScheduler)
        )
    }

    /**
     * The screen observes this single object, so its observers stay attached while searches swap
     * the underlying paged list.
     */
    val channelsResult = MediatorLiveData<PagedList<ChannelItem>>()

    var searchQuery: String = ""
        private set

    /**
     * channelsResult stays empty until this runs once; setSearchQuery("") cannot trigger it, since
     * searchQuery already starts empty.
     */
    fun reloadChannels() {
        // Detaches the previous query's list so it stops writing into channelsResult.
        channelsLiveData?.let { channelsResult.removeSource(it) }

        val contactId = sharedPrefsStorage.getUserId()
        val query = searchQuery

        // Splits on single spaces, trims and drops blank words: "  ann lee" gives ann and lee,
        // joined by AND through ChannelNameFilter. With no words the filter is 1 = 1, which
        // matches every row.
        val channelNameFilter = query.split(" ")
            .asSequence()
            .map(TrimValue)
            .filter(NotBlankCheck)
            .toList()
            .let { if (it.isEmpty()) "1 = 1" else it.joinToString(separator = " AND ", transform = ChannelNameFilter) }

        // The same words filter member names, so an empty query makes the whole search clause
        // true.
        val contactNameFilter = query.split(" ").asSequence().map(TrimText).filter(NotBlankPredicate).toList()
            .let { if (it.isNotEmpty()) it.joinToString(separator = " AND ", transform = ContactNameFilter) else "1 = 1" }

        // every "?" in the query is bound to the user id
        val querySnippet = "((channel.type = 'GROUP' AND channel_contact.contactId = ?) " +
                "OR (channel.type = 'SINGLE' AND channel_contact.contactId != ?))) "

        // Keeps a channel only when the user has an active, non-deleted membership row in it.
        val noInactiveChannels = "(SELECT COUNT(*) FROM channel_contact " +
                "JOIN channel c ON (channel_contact.channelId = c.id) " +
                "WHERE c.id = channel.id AND channel_contact.contactId = ? " +
                "AND channel_contact.active = 1 AND channel_contact.deleted = 0) > 0 "
        // Channels without a pin row have a NULL pinned value, which SQLite places after 1 in DESC
        // order; ties fall back to the latest update first.
        val sortList = "ORDER BY channel_pin.pinned DESC, channel.updated DESC"

        // Table-prefixed aliases keep the two contact joins, member and last-message sender,
        // apart. querySnippet closes one parenthesis more than it opens, ending the ON clause of
        // the channel_contact join, so it must stay right after that AND. A GROUP channel joins
        // the user's own membership row and a SINGLE channel the other member's. A search matches
        // the channel name, or another member with an active, non-deleted membership, or any other
        // member of a SINGLE channel.
        val sqlQuery = "" +
                "SELECT channel.id AS channel_id,channel.type AS channel_type,channel.name AS channel_name," +
                "channel.updated AS channel_updated,channel.updatedId AS channel_updatedId," +
                "channel.message AS channel_message,channel.admins AS channel_admins," +
                "channel.deleted AS channel_deleted, channel.muted AS channel_muted, " +
                "message.id AS message_id, message.serverId AS message_serverId, message.channelId AS message_channelId, " +
                "message.message AS message_message, message.notificationType AS message_notificationType, " +
                "message.notificationArg1 AS message_notificationArg1, message.notificationArg2 AS message_notificationArg2, " +
                "message.created AS message_created, message.contact AS message_contact, message.updatedId AS message_updatedId, " +
                "message.syncingState AS message_syncingState, message.hasAttachments AS message_hasAttachments, " +
                "message.deleted AS message_deleted, " +
                "contact.id AS contact_id, contact.updatedId AS contact_updatedId, contact.firstName AS contact_firstName, " +
                "contact.lastName AS contact_lastName, contact.displayName AS contact_displayName, contact.active AS contact_active, " +
                "contact.follow AS contact_follow, contact.email AS contact_email, contact.status AS contact_status, " +
                "contact.company AS contact_company, contact.jobTitle AS contact_jobTitle, contact.department AS contact_department, " +
                "contact.mobile AS contact_mobile, contact.phone AS contact_phone, contact.location AS contact_location, " +
                "contact.website AS contact_website, contact.languages AS contact_languages, contact.homeTown AS contact_homeTown, " +
                "contact.skype AS contact_skype, contact.xing AS contact_xing, contact.linkedin AS contact_linkedin, " +
                "contact.twitter AS contact_twitter, contact.facebook AS contact_facebook, contact.office AS contact_office, " +
                "contact.education AS contact_education, contact.interests AS contact_interests, contact.projects AS contact_projects, " +
                "contact.expertise AS contact_expertise, contact.about AS contact_about, " +
                "contact.displayNameInitials AS contact_displayNameInitials, contact.color AS contact_color, " +
                "contact.avatar AS contact_avatar, contact.birthday AS contact_birthday, " +
                "contact.externalWorkspaceMember AS contact_externalWorkspaceMember, contact.slug AS contact_slug, " +
                "contact.interactions AS contact_interactions, contact.customProperties AS contact_customProperties, " +
                "contact.cover AS contact_cover, " +
                "unread_message_count.channelId AS unread_message_count_channelId, " +
                "unread_message_count.contactId AS unread_message_count_contactId, " +
                "unread_message_count.count AS unread_message_count_count , " +
                Contact.getColumnsWithPrefix("message_contact", "message_contact_") + ", " +
                "channel_pin.channelId AS channel_pin_channelId, channel_pin.pinned AS channel_pin_pinned " +
                "FROM channel " +
                "JOIN channel_contact ON (channel.id = channel_contact.channelId " +
                "AND " + querySnippet +
                "LEFT JOIN message ON channel.message = message.id " +
                "LEFT JOIN unread_message_count ON unread_message_count.channelId = channel.id " +
                "AND unread_message_count.contactId = ? " +
                "LEFT JOIN contact ON channel_contact.contactId = contact.id " +
                "LEFT JOIN contact AS message_contact ON (message.contact = message_contact.id) " +
                "LEFT JOIN channel_pin ON (channel.id = channel_pin.channelId) " +
                "WHERE channel.deleted != 1 " +
                "AND " + noInactiveChannels +
                "AND (" + channelNameFilter + " " +
                "OR EXISTS(SELECT contact.* FROM contact " +
                "JOIN channel_contact ON (contact.id = channel_contact.contactId) " +
                "JOIN channel AS c ON (channel_contact.channelId = c.id) " +
                "WHERE channel.id = c.id AND (channel_contact.active = 1 " +
                "AND channel_contact.deleted = 0 OR channel.type = 'SINGLE') " +
                "AND contact.id != ? AND " + contactNameFilter + ")) " +
                sortList

        // The fragments written in this method hold five placeholders, matched by five copies of
        // the user id; a new placeholder needs another entry. The !! throws if the DAO returns no
        // factory.
        dataSourceFactory = channelDao.pagingSourceForQuery(
            SimpleSQLiteQuery(sqlQuery, arrayOf<Any>(contactId, contactId, contactId, contactId, contactId))
        )!!.map(ChannelItemMapper)

        // Pages of 80 items, fetched on dbExecutor.
        livePagedListBuilder = LivePagedListBuilder(dataSourceFactory!!, 80)
            .setFetchExecutor(dbExecutor)
        channelsLiveData = livePagedListBuilder?.build()
        channelsLiveData?.let {
            channelsResult.addSource(it) { pagedList -> channelsResult.value = pagedList }
        }
    }

    fun setSearchQuery(value: String) {
        // Equal text is ignored, so the paged list is not rebuilt for an unchanged query.
        if (searchQuery != value) {
            searchQuery = value
            reloadChannels()
        }
    }

    /**
     * Both texts are looked up once, when the ViewModel is built.
     */
    @JvmField
    val emptyStateText = getTranslation(R.string.empty_state_channels)
    @JvmField
    val noResultsText = getTranslation(R.string.state_channel_list_nothing_found)

    /** The signed-in user's own contact, for the welcome text. */
    val profile: LiveData<Contact?> by lazy { contactDao.observeContact(sharedPrefsStorage.getUserId()) }

    /**
     * A null list does nothing; insertIfAbsent leaves pins that already exist as they are.
     */
    fun pinChannels(channelIds: List<String>?) {
        launch {
            channelIds?.forEach { channelId ->
                coyoDatabase.getCacheDao().insertIfAbsent(ChannelPinned(channelId, pinned = 1))
            }
        }
    }

    /**
     * Deleting the pin row makes the channel sort among the unpinned ones.
     */
    fun unpinChannels(channelIds: List<String>?) {
        launch {
            channelIds?.forEach { channelId -> coyoDatabase.getCacheDao().deleteByChannelId(channelId) }
        }
    }

    /** Mutes the muted channels of the list and unmutes the others; the server answers with the channel. */
    fun toggleMute(channelIds: List<String>?) {
        // One request per channel, each held by compositeDisposable. Results are not moved to the
        // main thread; MuteChannelConsumer only logs and errors go to viewModelErrorHandler.
        channelIds?.forEach { channelId ->
            compositeDisposable.add(
                channelsRepository.toggleChannelMute(channelId, sharedPrefsStorage.getUserId())
                    .subscribeOn(dbScheduler)
                    .subscribe(MuteChannelConsumer<Unit>(channelId), viewModelErrorHandler::handle)
            )
        }
    }

    /**
     * Loads every page of channels from the server into the database; loadingState is true until
     * the last page is stored or the loading fails (the failure is only logged).
     */
    fun refresh() {
        // The callable sets loadingState before RangeObservableFactory runs; ignoreElements keeps
        // only completion or failure, and doFinally runs HideLoadingConsumer after completion, an
        // error or disposal in onCleared.
        compositeDisposable.add(
            Observable.fromCallable(LoadingStateCallable(this))
                .flatMap(RangeObservableFactory(this))
                .ignoreElements()
                .subscribeOn(dbScheduler)
                .doFinally { HideLoadingConsumer(this).accept(Unit) }
                .subscribe({}, ErrorLogConsumer(this))
        )
    }

    /**
     * Marks each channel read on the server for the signed-in user; its unread count is dropped
     * once the server accepts.
     */
    fun markChannelsRead(channelIds: List<String>?) {
        // One call per channel. An unsuccessful response is dropped without reaching the error
        // handler, which gets only stream errors; only a successful one clears that channel's
        // notifications locally.
        channelIds?.forEach { channelId ->
            compositeDisposable.add(
                channelsRepository.coyoApiInterface.markChannelRead(sharedPrefsStorage.getUserId(), channelId)
                    .subscribeOn(dbScheduler)
                    .subscribe({ response ->
                        if (response.isSuccessful) {
                            launch { coyoDatabase.syncStateDao.clearNotifications(channelId) }
                        }
                    }, viewModelErrorHandler::handle)
            )
        }
    }

    /** Drops the sync markers and every table, so the next sync loads everything again. */
    suspend fun reset() = withContext(coroutineCtx) { ClearSessionCallable(this@ChannelListViewModel).call() }
}
