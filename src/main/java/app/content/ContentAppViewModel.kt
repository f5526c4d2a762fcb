/*
 * Loads widget items for a content key through the widget repository and exposes them as LiveData.
 * A loading flag follows each request until it finishes, and a separate UI model carries the
 * empty-list message. Coroutines run on the injected context combined with a job that the view
 * model owns.
 */
package app.content

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.base.TranslatedViewModel
import app.base.UIModel
import app.repository.Resource
import app.repository.TranslationsRepository
import app.repository.WidgetRepository
import app.widget.model.WidgetItem
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class ContentAppViewModel(
    val contentKey: String?,
    private val widgetRepository: WidgetRepository,
    translationsRepository: TranslationsRepository,
    private val coroutineCtx: CoroutineContext
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    /**
     * This is a getter, so it reads job on each access; that is why job can be declared below it.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    val isLoading = MutableLiveData(false)

    private var job: CompletableJob = Job()
    val widgets = MediatorLiveData<List<WidgetItem>>()
    val uiModel = MediatorLiveData<UIModel>()

    /**
     * Does nothing when contentKey is null, so widgets and isLoading stay unchanged. Each call
     * attaches one new source to widgets.
     */
    fun loadWidgets(useCache: Boolean) {
        if (contentKey != null) {
            val data = widgetRepository.refreshWidgets(
                contentKey,
                typeName = "app-content",
                parentType = "app",
                refresh = useCache
            ).asLiveData()

            // Loading keeps the source attached. Success or any other outcome detaches it, so
            // later emissions of this flow are ignored and a new call must add a fresh source.
            widgets.addSource(data) { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        isLoading.value = true
                    }
                    is Resource.Success -> {
                        widgets.removeSource(data)
                        // A null value on success leaves the previous list in place.
                        resource.value?.let { widgets.value = it }
                        isLoading.value = false
                    }
                    else -> {
                        widgets.removeSource(data)
                        isLoading.value = false
                    }
                }
            }
        }
    }

    /**
     * The text shown when the widget list is empty.
     */
    data class ContentAppUIModel(val emptyWidgetsMessage: String) : UIModel
}
