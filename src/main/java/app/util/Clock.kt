package app.util

/** The current time, for comparisons with server timestamps in milliseconds. */
object Clock {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
