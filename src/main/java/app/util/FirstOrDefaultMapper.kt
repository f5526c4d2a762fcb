package app.util

import io.reactivex.functions.Function

/**
 * Maps a list to its first element, or to [default] when the list is empty.
 */
class FirstOrDefaultMapper<T>(private val default: T) : Function<List<T>, T> {
    override fun apply(list: List<T>): T = list.firstOrNull() ?: default
}
