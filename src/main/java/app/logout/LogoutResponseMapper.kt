package app.logout

import retrofit2.Response
import java.io.IOException
import io.reactivex.Single
import io.reactivex.functions.Function

object LogoutResponseMapper : Function<Response<*>, Single<Unit>> {
    @Throws(IOException::class)
    override fun apply(value: Response<*>): Single<Unit> {
        // Otherwise the error's RuntimeException gets a null message when value.errorBody() is null.
        return if (value.isSuccessful()) {
            Single.just(Unit)
        } else {
            Single.error(RuntimeException(value.errorBody()?.string()))
        }
    }
}
