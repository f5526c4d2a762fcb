package app.timeline.details

import androidx.lifecycle.MutableLiveData
import app.feed.model.TimelineItem
import app.util.findSlugs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MentionsLoader(
        private val viewModel: TimelineDetailsViewModel,
        private val itemWrapper: TimelineItem.TimelineItemWithAttachment?,
        private val liveData: MutableLiveData<TimelineDetailsViewModel.TimelineItemWithMentions>) {

    suspend fun load() {
        val mentions = withContext(Dispatchers.Default) {
            // A missing message interpolates as the text "null". Both messages are joined with a
            // space so slugs from either one are found.
            "${itemWrapper?.timelineItem?.data?.message} ${itemWrapper?.timelineItem?.relevantShareResponse?.data?.message}".findSlugs()
                    .let { slugs -> viewModel.contactRepository.contactDao.loadBySlugsOrIds(slugs) }
        }
        // Posted, because the caller's dispatcher need not be the main thread.
        liveData.postValue(TimelineDetailsViewModel.TimelineItemWithMentions(itemWrapper, mentions))
    }
}
