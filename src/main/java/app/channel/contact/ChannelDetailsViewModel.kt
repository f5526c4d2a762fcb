/*
 * Exposes one channel as LiveData read from the DAO, derives its paged member list, supplies
 * translated labels and leaves the channel on request. members switches over channel, so each new
 * channel record rebuilds the paged list for that channel's id, with roles set by
 * ParticipantRoleMapper. The leave call runs on the io scheduler and reports on mainScheduler
 * through state. Its subscription lives in disposables, which onCleared disposes after
 * invalidating the current paged source.
 */
package app.channel.contact

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.base.TranslatedViewModel
import app.db.migrations.SessionPreferences
import app.feed.model.Channel
import app.feed.model.ChannelMemberItem
import app.network.interactors.ChannelsRepository
import app.persistence.dao.ChannelDao
import app.persistence.dao.NotificationStateDao
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.zalando.engage.android.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

/***
 * Shows details (members) about a channel.
 */
@Suppress("LongParameterList", "TooManyFunctions")
open class ChannelDetailsViewModel constructor(
    internal val mainScheduler: Scheduler,
    internal val channelsRepository: ChannelsRepository,
    internal val errorHandler: ErrorStateHandler,
    internal val sharedPrefsStorage: SessionPreferences,
    internal val channelId: String,
    internal val channelDao: ChannelDao,
    internal val unreadMessageCountDao: NotificationStateDao,
    translationsRepository: TranslationsRepository
) :
    TranslatedViewModel(translationsRepository) {

    /**
     * Holds the leave subscription and is disposed in onCleared. After that, anything added to it
     * is disposed at once.
     */
    internal val disposables = CompositeDisposable()
    internal var state = MutableLiveData<ChannelLeaveState>().apply {
        value = ChannelLeaveState.NONE
    }
    /**
     * The !! throws at construction if the DAO returns null. LATEST keeps only the newest record
     * when the consumer falls behind.
     */
    val channel: LiveData<Channel> =
        LiveDataReactiveStreams.fromPublisher(
            channelDao.observeById(
                channelId
            )!!
                .map(Channel.CREATOR.mapper())
                .toFlowable(BackpressureStrategy.LATEST)
        )

    /**
     * Each channel emission builds a new paged list for channel.id, and switchMap drops the
     * previous one, so observers only see members of the latest record.
     */
    val members: LiveData<PagedList<ChannelMemberItem>> = Transformations.switchMap(channel) { channel ->
        val dataSourceFactory = channelDao.pagingSourceFor(
            channel.id
        )!!
            .map(ParticipantRoleMapper(this))
        // Pages hold 80 items, the next page is requested within 80 items of the end, and the
        // first load is 240. Placeholders keep the full count known, and the maximum size means
        // loaded pages are never dropped.
        val config = PagedList.Config.Builder()
            .setPageSize(80)
            .setPrefetchDistance(80)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(80 * 3)
            .setMaxSize(Int.MAX_VALUE)
            .build()
        // Pages load on the arch IO executor, off the main thread.
        LivePagedListBuilder(dataSourceFactory, config)
            .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
            .build()
    }

    val oldPasswordTitle: LiveData<String> =
        getTranslation(R.string.auth_change_password_old_password_title)
    val detailsTitle: LiveData<String> = getTranslation(R.string.messaging_channel_details)
    val leaveLabel: LiveData<String> = getTranslation(R.string.shared_leave)
    val maxLengthError: LiveData<String> =
        getTranslation(R.string.messaging_group_channel_max_length_error)

    /**
     * Leaves the chat on the server: LEAVING while the request runs, SUCCESS once it is done, and
     * NONE again after an error, which goes to the error handler.
     */
    fun leaveChannel() {
        disposables.add(
            Single.fromCallable(LeavingStateCallable(this))
                .flatMapCompletable(LeaveChannelFunction<Unit, Completable>(this))
                .subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(
                    { state.value = ChannelLeaveState.SUCCESS },
                    { error ->
                        MembersErrorConsumer<Throwable>(this).accept(error)
                        NoneStateConsumer<Throwable>(this).accept(error)
                    }
                )
        )
    }

    /**
     * members.value is null until members has an observer and a list; in that case no source is
     * invalidated.
     */
    override fun onCleared() {
        members.value?.dataSource?.invalidate()
        disposables.dispose()
    }

}
