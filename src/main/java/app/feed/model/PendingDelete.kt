package app.feed.model

/**
 * A row of the time_tracking table: one app session from startTime to endTime (0 while running).
 */
data class PendingDelete(
    @JvmField val id: Int,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long
)
