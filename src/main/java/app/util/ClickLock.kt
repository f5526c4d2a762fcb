package app.util

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets one click through until the lock is released again.
 */
class ClickLock {
    private val locked = AtomicBoolean(false)

    /**
     * True if the lock was free and is now held by the caller.
     */
    fun tryLock(): Boolean = locked.compareAndSet(false, true)

    fun unlock() {
        locked.set(false)
    }
}
