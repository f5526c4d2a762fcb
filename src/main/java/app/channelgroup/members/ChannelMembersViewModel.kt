/*
 * Saves a group channel's name and member list through ChannelsRepository and reports progress as
 * LoadState LiveData, starting at NONE. Failures go to the error handler and leave the state
 * unchanged. Subscriptions are disposed when the view model is cleared.
 */
package app.channelgroup.members

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.messenger.util.plusAssign
import app.network.interactors.ChannelsRepository
import app.feed.model.Contact
import app.ui.error.ErrorStateHandler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class ChannelMembersViewModel(
    private val viewModelErrorHandler: ErrorStateHandler,
    internal val channelsRepository: ChannelsRepository
) : ViewModel() {
    private val disposables = CompositeDisposable()

    val state = MutableLiveData<LoadState>()

    /** Where failed updates are reported (the ErrorHandler consumer reads it). */
    internal val errorHandler: ErrorStateHandler
        get() = viewModelErrorHandler

    init {
        // The value is set synchronously here, so construction must happen on the main thread.
        state.value = LoadState.NONE
    }

    fun updateMembers(
        channelId: String,
        groupName: String,
        members: List<Contact>
    ) {
        // Single.using posts NONE before it subscribes to the repository update. The resource is
        // Unit, so the disposer has nothing to release.
        disposables += Single.using(
            { state.postValue(LoadState.NONE) },
            { channelsRepository.updateChannel(channelId, groupName, members) },
            { }
        )
            .subscribe(
                { state.postValue(LoadState.LOADED) },
                { viewModelErrorHandler.handle(it) }
            )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
