/*
 * Runs member actions on a group chat. Role changes and removals go through the channels
 * repository on the io scheduler. loadingState is set to true before each call, and the success
 * consumers clear it. Failures go to errorHandler. All subscriptions collect in one
 * CompositeDisposable, which is disposed when the view model is cleared.
 */
package app.channel.contact

import androidx.lifecycle.MutableLiveData
import app.base.TranslatedViewModel
import app.network.interactors.ChannelsRepository
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.zalando.engage.android.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.feed.model.Channel
import app.feed.model.Contact
import com.quaranix.messenger.android.io.model.UserRole

class ChannelActionsViewModel(
    val channelsRepository: ChannelsRepository,
    val errorHandler: ErrorStateHandler,
    translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository) {

    val disposables = CompositeDisposable()
    val loadingState = MutableLiveData<Boolean>().apply { value = false }

    /**
     * JvmField exposes these labels as plain fields, without getters, to Java callers.
     */
    @JvmField
    val viewLabel = getTranslation(R.string.shared_view)
    @JvmField
    val makeAdminLabel = getTranslation(R.string.messaging_make_admin)
    @JvmField
    val removeAdminLabel = getTranslation(R.string.messaging_remove_admin)
    @JvmField
    val removeLabel = getTranslation(R.string.shared_remove)

    val noPermissionSubtitle = getTranslation(R.string.shared_no_permission_subtitle)

    /** Makes the member an admin of the group chat. */
    fun promote(channel: Channel, contact: Contact) = changeRole(channel, contact, UserRole.ADMIN)

    /** Makes the admin a plain member of the group chat again. */
    fun demote(channel: Channel, contact: Contact) = changeRole(channel, contact, UserRole.MEMBER)

    private fun changeRole(channel: Channel, contact: Contact, role: UserRole) {
        // This uses value, so it must be called on the main thread. The consumers use postValue
        // because no observeOn follows, so their callbacks run off the main thread.
        loadingState.value = true
        disposables.add(
            channelsRepository.changeUserRole(channel.id, contact, role)
                .subscribeOn(Schedulers.io())
                .subscribe(UpdateSuccessConsumer(this), UpdateErrorConsumer(this))
        )
    }

    /** Removes the member from the group chat. */
    fun removeUser(channel: Channel, contact: Contact) {
        loadingState.value = true
        disposables.add(
            channelsRepository.removeUserFromChannel(channel.id, contact.id)
                .toSingleDefault(Unit)
                .subscribeOn(Schedulers.io())
                .subscribe(LeaveSuccessConsumer(this), LeaveErrorConsumer(this))
        )
    }

    override fun onCleared() {
        // Cancels any role change or removal still in flight.
        disposables.dispose()
    }
}
