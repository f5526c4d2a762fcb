package app.moreoptions

/**
 * One finished app session, from start to end (epoch millis), as sent to the analytics endpoint.
 */
data class TimeTracking(
    val id: Int,
    val start: Long,
    val end: Long
)
