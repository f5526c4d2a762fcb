/*
 * Loads likes for one target on creation and exposes the repository's paged list plus a translated
 * subtitle; all coroutines run in the injected context joined with a job that onCleared cancels.
 */
package app.likes.inject

import androidx.lifecycle.LiveData
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.feed.model.LikeTarget
import app.repository.LikesRepository
import app.repository.TranslationsRepository
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class LikesViewModel(
    private val target: LikeTarget,
    private val coroutineCtx: CoroutineContext,
    val repository: LikesRepository,
    featureManager: FeatureFlags,
    private val translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    private var job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    val items = repository.likesPagedList

    init {
        // Starts the first load with 0 as second argument; because it runs under the ViewModel's
        // job, clearing the ViewModel cancels it if it is still running.
        launch {
            repository.getLikesForTarget(target, 0)
        }
    }

    val subtitle: LiveData<String> =
        getTranslation(R.string.shared_no_permission_subtitle)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
