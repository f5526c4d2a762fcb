package app.gartavex.messenger.util

/** The current time in milliseconds since the epoch. */
fun currentTimeMillis(): Long = System.currentTimeMillis()
