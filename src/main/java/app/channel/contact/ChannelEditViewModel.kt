package app.channel.contact

import androidx.lifecycle.MutableLiveData
import app.db.migrations.SessionPreferences
import app.network.interactors.ChannelsRepository
import app.persistence.dao.ChannelDao
import app.persistence.dao.NotificationStateDao
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Channel details with an edit state.
 */
@Suppress("LongParameterList")
class ChannelEditViewModel(
    mainScheduler: Scheduler,
    channelsRepository: ChannelsRepository,
    errorHandler: ErrorStateHandler,
    sharedPrefsStorage: SessionPreferences,
    channelId: String,
    channelDao: ChannelDao,
    unreadMessageCountDao: NotificationStateDao,
    translationsRepository: TranslationsRepository
) :
    ChannelDetailsViewModel(
        mainScheduler,
        channelsRepository,
        errorHandler,
        sharedPrefsStorage,
        channelId,
        channelDao,
        unreadMessageCountDao,
        translationsRepository
    ) {

    /**
     * This is kept apart from the inherited disposables, which the parent's onCleared disposes,
     * and it is disposed here.
     */
    internal val disposables2 = CompositeDisposable()
    internal var updateState = MutableLiveData<ChannelEditState>().apply {
        value = ChannelEditState.NONE
    }
    internal var pendingName: String? = null

    /** The stored name of the group, which the name field is compared with. */
    var groupName: String = ""

    /**
     * Saves the new name of the group with its current members: UPDATING while the request runs,
     * NONE once it is done, EDITING again after an error.
     */
    fun setChannelName(newName: String) {
        pendingName = newName
        val updater = ChannelNameUpdater(this, newName)
        disposables2.add(
            Single.fromCallable(UpdatingStateTask(this))
                .flatMap { updater.apply(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(
                    { response ->
                        ChannelResponseConsumer.accept(response)
                        ResetStateConsumer(this).accept(Unit)
                    },
                    ErrorStateConsumer(this)
                )
        )
    }

    /**
     * The parent runs first: its data source is invalidated and its disposables are disposed
     * before disposables2.
     */
    override fun onCleared() {
        super.onCleared()
        disposables2.dispose()
    }
}
