/*
 * Pairs an optional value with its load state: Success, Error with a message, or Loading.
 */
package app.repository

sealed class Resource<out T>(open val value: T? = null, open val message: String? = null) {
        class Success<out T>(override val value: T?) : Resource<T>(value)
        class Error<out T>(message: String, value: T? = null) : Resource<T>(value, message)
        class Loading<out T>(value: T? = null) : Resource<T>(value)
    }
