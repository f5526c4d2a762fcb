/*
 * Replaces one timeline's stored data by calling the DAO directly, with no other checks or steps.
 */
package app.home.timeline

import com.quaranix.messenger.android.io.persistence.data.TimelineData

suspend fun updateTimelineData(
    viewModel: TimelineViewModel,
    timelineId: String,
    timelineData: TimelineData
) {
    viewModel.timelineRepository.timelineItemDao.updateData(timelineId, timelineData)
}
