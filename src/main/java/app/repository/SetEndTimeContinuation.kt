package app.repository

suspend fun TimeTrackingRepository.setEndTime(endTime: Long) {
    // The end time closes the latest open session; nothing is inserted here.
    timeTrackingDao.finishLatest(endTime)
}
