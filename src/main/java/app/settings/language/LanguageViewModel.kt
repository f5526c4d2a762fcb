/*
 * Serves the content language screen. Its context, preferences, repository, error handler and
 * refresh triggers are public so that ActiveLanguagesLoader and UserLanguageUpdater can reach them
 * through the view model. Coroutines launched on it run on the injected context combined with a
 * job that onCleared cancels.
 */
package app.settings.language

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.TranslatedViewModel
import app.db.migrations.SessionPreferences
import app.repository.RefreshTriggers
import app.repository.RepositoryDependencies
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import com.quaranix.zalando.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

@Suppress("LongParameterList")
class LanguageViewModel(
        val context: Context,
        private val coroutineCtx: CoroutineContext,
        val sharedPrefsStorage: SessionPreferences,
        val settingsRepository: RepositoryDependencies,
        val errorHandler: ErrorStateHandler,
        val invalidationTracker: RefreshTriggers,
        translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    /**
     * This job is the parent of every coroutine launched in this scope. It is a var so that
     * onCleared can replace it after cancelling it.
     */
    private var job: CompletableJob = Job()

    /**
     * Holds null when the request fails or returns no body. ActiveLanguagesLoader fills it with
     * postValue.
     */
    val languages: MutableLiveData<List<LanguagesResponse>?> = MutableLiveData()

    val title: LiveData<String> = getTranslation(R.string.settings_content_language_title)

    override fun onCleared() {
        job.cancel()
        // A fresh job keeps the scope usable, because any coroutine started under the cancelled
        // job would be cancelled at once.
        job = Job()
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

}
