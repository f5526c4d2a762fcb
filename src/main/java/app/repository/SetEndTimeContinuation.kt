package app.repository

suspend fun TimeTrackingRepository.setEndTime(endTime: Long) {
    // The end time is passed on to deletePending; nothing is inserted here.
    timeTrackingDao.deletePending(endTime)
}
