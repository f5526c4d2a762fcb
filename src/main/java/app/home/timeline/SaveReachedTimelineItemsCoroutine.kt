/*
 * Turns each entry of lastUpdateTimes into an AnalyticsEntity tagged as a timeline-item event,
 * keeping key and value as given, then inserts the whole list in one DAO call.
 */
package app.home.timeline

import app.feed.model.AnalyticsEntity
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

suspend fun TimelineViewModel.saveReachedTimelineItems() {
    // store every reached timeline item as an analytics entity
    val analyticsEntities = ArrayList<AnalyticsEntity>(lastUpdateTimes.size)
    val eventType = AnalyticsEventType.TIMELINE_ITEM
    for (entry in lastUpdateTimes) {
        analyticsEntities.add(
            AnalyticsEntity(
                entry.key,
                entry.value,
                eventType
            )
        )
    }
    analyticsEventRepository.eventDao.insertEntities(analyticsEntities)
}
