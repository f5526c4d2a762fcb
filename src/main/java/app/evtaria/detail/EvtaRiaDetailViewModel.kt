/*
 * Holds one page's data for a detail screen as LiveData collected from the page repository, with
 * derived LiveData for the subscription status and for whether the page can be followed. Creating
 * the view model launches a fetch of the page, and any error goes to errorHandler. Coroutines run
 * on the injected dbDispatcher under a SupervisorJob, so one failing child does not cancel the
 * others, and onCleared cancels the job along with all pending work. The class also supplies
 * translated labels and records a page-visit analytics event when the analytics license is
 * available.
 */
package app.evtaria.detail

import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.messenger.util.subscriptionStatus
import app.network.interactors.NewsRepository
import app.network.interactors.PageRepository
import app.repository.AnalyticsEventRepository
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import com.quaranix.zalando.engage.android.R
import io.reactivex.Scheduler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class EvtaRiaDetailViewModel(
    pageIdOrSlug: String,
    mainScheduler: Scheduler,
    val errorHandler: ErrorStateHandler,
    val pageRepository: PageRepository,
    val newsRepository: NewsRepository,
    private val analyticsEventRepository: AnalyticsEventRepository,
    private val dbDispatcher: CoroutineContext,
    internal val featureManager: FeatureFlags,
    translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository),
    CoroutineScope {

    private var supervisorJob = SupervisorJob()

    val pageLiveData = pageRepository.getPage(pageIdOrSlug).asLiveData()
    val subscriptionStatus = pageLiveData.map { it.value.subscriptionStatus() }
    /**
     * Yields true only when the global permissions contain "FOLLOW_PAGE", the page is not
     * subscribed, and at least one admin id is non-blank. A null page or null adminIds gives
     * false, and so do adminIds of ["", " "].
     */
    val isFollowable = pageLiveData.map {
        it?.value?.run {
            featureManager.getPrefs().globalPermissions.contains("FOLLOW_PAGE") &&
                    !subscribed && adminIds?.any { it.isNotBlank() } == true
        } ?: false
    }

    /**
     * This block comes after supervisorJob is declared because launch reads coroutineContext,
     * which needs that job to be initialized already.
     */
    init {
        launch {
            try {
                pageRepository.fetchPage(pageIdOrSlug)
            } catch (err: Exception) {
                errorHandler.handleError(err)
            }
        }
    }

    /**
     * These labels are resolved once, at construction.
     */
    val autoSubscribedText = getTranslation(R.string.page_auto_subscribed_button)
    val unsubscribeText = getTranslation(R.string.page_unsubscribe_button)

    fun visibilityText(isPublic: Boolean) = if (isPublic)
        getTranslation(R.string.page_public)
    else
        getTranslation(R.string.page_private)

    /**
     * Without the license no coroutine is started. Otherwise the page id is read when the
     * coroutine runs, and if the page has not loaded yet, no event is sent.
     */
    fun trackPageAsVisited() {
        if (!featureManager.isAnalyticsLicenseAvailable()) return

        launch {
            pageLiveData.value?.value?.id?.let { id ->
                analyticsEventRepository.trackEvent(id, AnalyticsEventType.PAGE)
            }
        }
    }

    /**
     * The getter builds the context on each access, so every launch gets a child of the same
     * supervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + supervisorJob

    override fun onCleared() {
        supervisorJob.cancel()
        super.onCleared()
    }

    enum class SubscriptionState {
        SUBSCRIBED, AUTOSUBSCRIBED, UNSUBSCRIBED
    }
}
