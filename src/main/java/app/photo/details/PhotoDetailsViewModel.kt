/*
 * Holds photo detail state as a coroutine scope: coroutines run on the injected context plus an
 * owned Job, and onCleared cancels that Job, stopping any still-running work such as share.
 */
package app.photo.details

import app.base.TranslatedViewModel
import app.contact.image.ContactImageLoader
import app.repository.TranslationsRepository
import app.util.SingleLiveEvent
import com.quaranix.zalando.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class PhotoDetailsViewModel(
        val imageLoader: ContactImageLoader,
        val coroutineCtx: CoroutineContext,
        translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    private var job = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    /**
     * Posted by share with a file to open, or with null when the download yields no file.
     */
    val shareState = SingleLiveEvent<ShareState?>()

    val errorMessage = getTranslation(R.string.shared_something_went_wrong)
    val loadingMessage = getTranslation(R.string.images_still_loading)
}
