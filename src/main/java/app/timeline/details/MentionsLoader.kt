/*
 * Finds the contacts mentioned in an item. It joins the item's message with the message of the
 * post it shares, extracts slugs from that text and loads matching contacts off the main thread.
 * The result is stored in the shared ref, then published with the item.
 */
package app.timeline.details

import androidx.lifecycle.MutableLiveData
import app.feed.model.Contact
import app.feed.model.TimelineItem
import app.util.findSlugs
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MentionsLoader(
        private val scope: TimelineDetailsViewModel,
        private val resultRef: Ref.ObjectRef<List<Contact>>,
        private val itemWrapper: TimelineItem.TimelineItemWithAttachment?,
        private val liveData: MutableLiveData<TimelineDetailsViewModel.TimelineItemWithMentions>) {

    suspend fun load() {
        resultRef.element = withContext(Dispatchers.Default) {
            "${itemWrapper?.timelineItem?.data?.message} ${itemWrapper?.timelineItem?.relevantShareResponse?.data?.message}".findSlugs()
                    .let { slugs -> scope.contactRepository.contactDao.loadBySlugsOrIds(slugs) }
        }
        // Uses value rather than postValue, so load must be called from the main thread;
        // withContext returns to the caller's dispatcher before this line runs.
        liveData.value = TimelineDetailsViewModel.TimelineItemWithMentions(itemWrapper, resultRef.element)
    }

}
