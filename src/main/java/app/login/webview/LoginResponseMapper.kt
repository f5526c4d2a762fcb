/*
 * Turns a Retrofit response into a Maybe: a successful one emits Unit, any other errors with its
 * error body text.
 */
package app.login.webview

import io.reactivex.Maybe
import io.reactivex.functions.Function
import retrofit2.Response

object LoginResponseMapper : Function<Response<*>, Any> {
    override fun apply(response: Response<*>) = if (response.isSuccessful) {
        Maybe.just(Unit)
    } else {
        val message: String? = response.errorBody()?.string()
        Maybe.error<Unit>(RuntimeException(message))
    }
}
