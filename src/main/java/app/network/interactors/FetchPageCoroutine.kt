/*
 * Fetches one page inside retry and turns it into a stored Page that carries the user's
 * subscription state, then emits the raw HTTP response to the given collector. A second request
 * loads subscriptions for the fetched page id, and the page is saved only when that request
 * succeeds with a body. Errors other than cancellation go to the repository's error handler and
 * end the call without emitting.
 */
package app.network.interactors

import app.messenger.util.extractResponse
import app.messenger.util.fetchPage
import app.messenger.util.retry
import app.subscription.model.PageWithSubscriptionInfo
import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import com.quaranix.messenger.android.io.persistence.data.Page
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class FetchPageCoroutine(
    private val repository: PageRepository,
    private val pageId: String
) {
    suspend operator fun invoke(
        collector: FlowCollector<Response<PageItemResponse>>
    ) { try {
        retry {
            val response = repository.coyoApiInterface.fetchPage(pageId)
            var page: Page? = null
            // A failed request is neither stored nor emitted
            if (!response.isSuccessful) {
                // Leaves only the retry block, so nothing is stored or emitted for this attempt.
                return@retry
            }
            val item = extractResponse(response)
            if (item != null) {
                val fetchedPage = Page(
                    item.id, item.slug, item.typeName, item.created,
                    item.displayNameInitials, item.displayName, item.color,
                    item.modified, item.publishDate, item.name,
                    item.description, item.usedLanguage, item.defaultLanguage,
                    item.published, item.categories, item.imageUrls,
                    item.visibility, item.autoSubscribeType,
                    item.userSubscriptionsCount
                )
                val subscriptions = repository.coyoApiInterface.getSubscriptions(
                    repository.sharedPrefsStorage.userId,
                    listOf(fetchedPage.id)
                )
                if (subscriptions.isSuccessful) {
                    // Keyed by senderId: the page counts as subscribed when an entry exists for
                    // pageId, and a missing entry for the fetched id gives autoSubscribe false.
                    val subscriptionsBySender = subscriptions.body()?.associateBy { it.senderId }
                    if (subscriptionsBySender != null) {
                        page = PageWithSubscriptionInfo(
                            item,
                            subscriptionsBySender[pageId] != null,
                            subscriptionsBySender[fetchedPage.id]?.autoSubscribe ?: false
                        ).toPage()
                    }
                }
                page = page?.let { repository.pageDao.insertIfAbsent(it) }
            }
            // The response is emitted even when its body was null or the subscription request
            // failed.
            collector.emit(response)
        }
    } catch (e: Exception) {
        if (e !is CancellationException) {
            repository.errorHandler.handleError(e)
        }
    }
    }
}
