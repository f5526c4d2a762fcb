/*
 * Holds the state of creating a group channel and runs the creation as an Rx chain on the io
 * scheduler. Each step is a small helper class that gets this view model and reads or posts its
 * state, error handler, repository and job. Clearing the view model ends both the Rx subscriptions
 * and the coroutine job used for message sync.
 */
package app.creategroup.channel

import androidx.lifecycle.LiveData
import app.contactlist.creategroup.SelectedContact
import app.contactlist.creategroup.SelectedContactsRepository
import app.paging.ObservableList
import app.feed.model.Contact
import app.sync.MessagesSyncerParams
import app.network.interactors.ChannelsRepository
import app.ui.error.ErrorStateHandler
import app.db.migrations.SessionPreferences
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext

class CreateGroupViewModel(
        val errorHandler: ErrorStateHandler,
        val channelsRepository: ChannelsRepository,
        val messagesSyncerFactory: MessagesSyncerParams,
        val syncerDispatcher: CoroutineContext,
        val contacts: List<Contact>,
        val contactsLivePagedListFactory: SelectedContactsRepository,
        val sharedPrefsStorage: SessionPreferences)
    : ViewModel(), CoroutineScope {
    val disposables = CompositeDisposable()
    var job: CompletableJob = SupervisorJob()
    /**
     * Starts as Loading before any creation is requested; setValue needs the main thread, so the
     * view model must be built there.
     */
    val state = MutableLiveData<ChannelState>().apply { setValue(ChannelState.Loading) }
    /**
     * Paged list over a mutable copy of the contacts passed in.
     */
    val contactsLiveData: LiveData<PagedList<SelectedContact>> =
            contactsLivePagedListFactory.createPagedList(ObservableList(contacts.toMutableList()))


    /**
     * Creates the group channel with these members: Loading first, then Done with the new
     * channel. A failure goes to the error handler and the state returns to Idle.
     */
    fun createReferencedChannel(groupName: String, members: List<Contact>) {
        // Adding to disposables lets onCleared drop the subscription if the request is still
        // running.
        disposables.add(
            Single.just(Unit)
                .doOnSuccess(StartLoadingConsumer(this))
                .flatMap(CreateChannelFunction(this, members, groupName))
                .subscribeOn(Schedulers.io())
                .subscribe(ChannelDoneConsumer(this), Consumer { error ->
                    ErrorConsumer(this).accept(error)
                    // Runs after the error is handled, returning the state to Idle.
                    ResetStateCallable(this).call()
                })
        )
    }

    // Called when the view model is cleared
    override fun onCleared() {
        job.cancel()
        // clear() disposes every subscription but keeps the container usable.
        disposables.clear()
    }

    /**
     * Coroutines in this scope run on the sync dispatcher and are cancelled with job.
     */
    override val coroutineContext: CoroutineContext
        get() = syncerDispatcher + job
}
