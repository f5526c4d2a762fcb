package app.feed.model

/**
 * A row of the time_tracking table: one app session from startTime to endTime (0 while running).
 */
data class PendingDelete(
    @JvmField val id: Int,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long
) {
    /** The span as the upload reads it: row id, start and end time. */
    val contentId: Int get() = id
    val timestamp: Long get() = startTime
    val duration: Long get() = endTime
}
