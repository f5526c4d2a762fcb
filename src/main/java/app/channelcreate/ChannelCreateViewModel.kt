package app.channelcreate

import androidx.lifecycle.ViewModel
import app.db.migrations.SessionPreferences
import app.network.interactors.ChannelsRepository
import app.ui.error.ErrorStateHandler
import app.util.SingleLiveEvent
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

class ChannelCreateViewModel(
    mainScheduler: Scheduler,
    val viewModelErrorHandler: ErrorStateHandler,
    val channelsRepository: ChannelsRepository,
    val sharedPrefsStorage: SessionPreferences,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Observers of this SingleLiveEvent see Idle first, because the value is set during
     * construction.
     */
    val state = SingleLiveEvent<CreateState>()

    init {
        // setValue must run on the main thread, so this view model must be created there.
        state.value = CreateState.Idle
    }

    override fun onCleared() {
        // Cancels any subscriptions held in disposables once the view model is cleared.
        disposables.dispose()
    }
}
