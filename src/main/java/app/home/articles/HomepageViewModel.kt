/*
 * Loads a landing page's widgets from the repository and republishes them as LiveData, together
 * with a loading flag for the refresh spinner. Each load attaches the repository result as a
 * temporary source of widgets, and that source is removed once a non-loading result arrives.
 */
package app.home.articles

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.repository.Resource
import app.repository.WidgetRepository
import app.widget.model.WidgetItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class HomepageViewModel constructor(
    val homepageId: String?,
    val widgetRepository: WidgetRepository,
    private val coroutineCtx: CoroutineContext,
) : ViewModel(), CoroutineScope {

    var job: CompletableJob = Job()

    val isLoading = MutableLiveData(false)
    val widgets = MediatorLiveData<List<WidgetItem>>()

    fun loadWidgets(forceRefresh: Boolean) {
        // Nothing happens when homepageId is null, so both LiveData values keep their current
        // state.
        homepageId?.let { id ->
            val homepageLiveData = widgetRepository.refreshWidgets(
                parentId = id,
                typeName = "landing-page",
                parentType = "landing-page",
                refresh = forceRefresh
            ).asLiveData()
            widgets.addSource(homepageLiveData) { resource ->
                if (resource is Resource.Loading) {
                    isLoading.value = true
                } else if (resource is Resource.Success) {
                    // Removing the source on the first terminal result stops later emissions from
                    // reaching widgets and lets the next call add a fresh one.
                    widgets.removeSource(homepageLiveData)

                    val items = resource.value
                    // A success without a value leaves the previous list on screen.
                    if (items != null) {
                        widgets.value = items
                    }

                    isLoading.value = false
                } else {
                    widgets.removeSource(homepageLiveData)
                    isLoading.value = false
                }
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job
}
