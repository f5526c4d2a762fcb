package com.quaranix.messenger.android.io.persistence

/**
 * A database write did not change the rows it had to change.
 */
class DbException(message: String) : RuntimeException(message)
