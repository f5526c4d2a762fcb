/*
 * Holds four pairs of Boolean LiveData: a mutable trigger and a mapped LiveData that observers
 * watch. A value set on a trigger passes unchanged through its transform to the mapped LiveData,
 * which emits only while it has active observers. Two timestamps, lastFetchedTime and
 * lastRefreshTime, are also kept here for callers to read and set.
 */
package app.repository

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

class RefreshTriggers {

    val personalTimelineRefreshTrigger = MutableLiveData<Boolean>()

    val personalTimelineRefresh = Transformations.map(personalTimelineRefreshTrigger, RefreshTransform.PERSONAL_TIMELINE)

    var lastFetchedTime = 0L

    var lastRefreshTime = Long.MAX_VALUE

    val refreshNewsTrigger = MutableLiveData<Boolean>()
    val refreshNews = Transformations.map(refreshNewsTrigger, RefreshTransform.REFRESH_NEWS)

    val refreshNewsWebViewTrigger = MutableLiveData<Boolean>()
    val refreshNewsWebView = Transformations.map(refreshNewsWebViewTrigger, RefreshTransform.REFRESH_NEWS_WEB_VIEW)

    val refreshMyCommunitiesTrigger = MutableLiveData<Boolean>()
    val refreshMyCommunities = Transformations.map(refreshMyCommunitiesTrigger, RefreshTransform.MY_COMMUNITIES)

    /**
     * Every constant is the same identity function. A distinct constant per trigger gives each
     * mapping its own function object.
     */
    enum class RefreshTransform : Function<Boolean?, Boolean?> {

        MY_COMMUNITIES, REFRESH_NEWS, REFRESH_NEWS_WEB_VIEW, PERSONAL_TIMELINE;

        // Nulls and values pass through as they are, so observers receive exactly what was set on
        // the trigger.
        override fun apply(newDataLoaded: Boolean?): Boolean? {
            return newDataLoaded
        }
    }

}
