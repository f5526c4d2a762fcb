package core.time

/** The current time in milliseconds since the epoch. */
fun now(): Long = System.currentTimeMillis()
