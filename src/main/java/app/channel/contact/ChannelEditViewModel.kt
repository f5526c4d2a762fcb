package app.channel.contact

import androidx.lifecycle.MutableLiveData
import app.db.migrations.SessionPreferences
import app.network.interactors.ChannelsRepository
import app.persistence.dao.ChannelDao
import app.persistence.dao.NotificationStateDao
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import io.reactivex.Scheduler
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

    /**
     * The parent runs first: its data source is invalidated and its disposables are disposed
     * before disposables2.
     */
    override fun onCleared() {
        super.onCleared()
        disposables2.dispose()
    }
}
