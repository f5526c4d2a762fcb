/*
 * Inserts a PendingDelete row holding startTime and a zero third field.
 */
package app.repository

import app.feed.model.PendingDelete

suspend fun TimeTrackingRepository.setStartTime(startTime: Long) {
    timeTrackingDao.insert(PendingDelete(0, startTime, 0L))
}
