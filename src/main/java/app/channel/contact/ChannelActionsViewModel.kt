package app.channel.contact

import androidx.lifecycle.MutableLiveData
import app.base.TranslatedViewModel
import app.network.interactors.ChannelsRepository
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.zalando.engage.android.R
import io.reactivex.disposables.CompositeDisposable

class ChannelActionsViewModel(
    val channelsRepository: ChannelsRepository,
    val errorHandler: ErrorStateHandler,
    translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository) {

    /**
     * Disposed in onCleared. Anything added after that is disposed immediately.
     */
    val disposables = CompositeDisposable()
    /**
     * Starts false so observers never receive null.
     */
    val loadingState = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Labels are translated once, when the view model is created.
     */
    val viewLabel = getTranslation(R.string.shared_view)
    val makeAdminLabel = getTranslation(R.string.messaging_make_admin)
    val removeAdminLabel = getTranslation(R.string.messaging_remove_admin)
    val removeLabel = getTranslation(R.string.shared_remove)

    val noPermissionSubtitle = getTranslation(R.string.shared_no_permission_subtitle)

    override fun onCleared() {
        disposables.dispose()
    }
}
