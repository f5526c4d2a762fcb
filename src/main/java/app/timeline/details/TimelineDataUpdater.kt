/*
 * Overwrites the stored data of the item with the given id through the DAO of the view model's
 * repository.
 */
package app.timeline.details

import com.quaranix.messenger.android.io.persistence.data.TimelineData

class TimelineDataUpdater(
        private val viewModel: TimelineDetailsViewModel,
        private val timelineId: String,
        private val timelineData: TimelineData) {

    suspend fun update() {
        viewModel.timelineRepository.timelineItemDao.updateData(timelineId, timelineData)
    }

}
