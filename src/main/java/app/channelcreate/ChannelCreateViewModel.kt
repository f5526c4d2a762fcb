/*
 * Runs one-to-one channel creation for a contact and reports progress as CreateState values on
 * state. Helper objects read this view model's public fields: CreateSingleChannelCall posts the
 * busy state and ChannelMapper calls the repository. The outcome goes on mainScheduler to
 * ChannelCreatedConsumer, or to ErrorConsumer and then IdleOnComplete.
 */
package app.channelcreate

import androidx.lifecycle.ViewModel
import app.db.migrations.SessionPreferences
import app.feed.model.Contact
import app.network.interactors.ChannelsRepository
import app.ui.error.ErrorStateHandler
import app.util.SingleLiveEvent
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class ChannelCreateViewModel(
    private val mainScheduler: Scheduler,
    val viewModelErrorHandler: ErrorStateHandler,
    val channelsRepository: ChannelsRepository,
    val sharedPrefsStorage: SessionPreferences,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val state = SingleLiveEvent<CreateState>()

    init {
        state.value = CreateState.Idle
    }

    /**
     * Creates a single chat with the contact; the state goes to CreatingSingleChannel, then to
     * ChannelCreated, or back to Idle when it fails.
     */
    fun createChannelWithContact(contact: Contact) {
        // No subscribeOn is set, so the callable runs on the caller's thread; the helpers use
        // postValue, which works from any thread.
        disposables.add(
            Single.fromCallable(CreateSingleChannelCall<Unit>(this, contact))
                .flatMap { ChannelMapper(this, contact).apply(Unit) as Single<*> }
                .observeOn(mainScheduler)
                .subscribe(ChannelCreatedConsumer(this)) {
                    ErrorConsumer(this).accept(it)
                    IdleOnComplete(this).accept(Unit)
                }
        )
    }

    override fun onCleared() {
        // Disposing drops a pending request so no consumer posts state after the view model is
        // cleared.
        disposables.dispose()
    }
}
