package app.timeline.details

/** Helpers of the timeline details screens. */
object StringUtils {
    /** The current time in milliseconds since the epoch, as sticky expiries are given. */
    fun currentTime(): Long = System.currentTimeMillis()
}
