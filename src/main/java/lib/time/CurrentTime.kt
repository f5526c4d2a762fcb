package lib.time

/** The current time in milliseconds since the epoch. */
fun currentTime(): Long = System.currentTimeMillis()
