package app.repository

import kotlinx.coroutines.sync.Mutex

/**
 * Held from a like count's request until the count is stored: a count read before a like or
 * unlike is then stored before that like's count, never over it.
 */
val likeCountLock = Mutex()
