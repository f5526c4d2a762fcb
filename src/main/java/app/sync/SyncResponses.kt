package app.sync

import retrofit2.Response

/**
 * The direction a sync page was requested in, read from the request's "_orderBy" parameter:
 * "updatedId,ASC" is FORWARD, "updatedId,DESC" BACKWARD, anything else NO_DIRECTION.
 */
fun <T> Response<T>.extractDirection(): SyncDirection {
    val orderBy = raw().request.url.queryParameter("_orderBy").orEmpty()
    return SyncDirection.values().firstOrNull { it.sortValue.isNotEmpty() && it.sortValue.equals(orderBy, ignoreCase = true) }
        ?: SyncDirection.NO_DIRECTION
}

/** Call form of [Response.extractDirection]. */
@JvmName("extractDirectionOf")
fun <T> extractDirection(response: Response<T>): SyncDirection = response.extractDirection()
