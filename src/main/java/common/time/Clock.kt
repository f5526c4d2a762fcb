package common.time

/** The current time, for comparisons with server timestamps in milliseconds. */
object Clock {
    fun now(): Long = System.currentTimeMillis()
}
