package app.network.interactors

import app.home.news.FeedType
import app.repository.Resource
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The apps of a sender: the cached ones while loading, then the stored ones after the apps of the
 * space [spaceId] were fetched for a feed of [feedType].
 */
fun AppsRepository.fetchAllFlow(
    senderId: String,
    spaceId: String,
    feedType: FeedType?
): Flow<Resource<List<AppResponse>>> = flow {
    AppsBySenderFlow(this@fetchAllFlow, senderId, spaceId, feedType).collect(this)
}
