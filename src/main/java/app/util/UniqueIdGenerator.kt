package app.util

import java.util.UUID

/** Makes the local ids of uploads, messages and attachments before the server assigns its own. */
class UniqueIdGenerator {
    fun next(): String = UUID.randomUUID().toString()

    fun nextId(): String = next()
}
