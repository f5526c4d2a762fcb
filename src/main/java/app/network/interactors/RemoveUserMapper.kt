package app.network.interactors

import io.reactivex.Completable
import io.reactivex.functions.Function
import retrofit2.Response

/**
 * Any successful status completes because the Unit body carries nothing. Other statuses become the
 * error from createException.
 */
internal object RemoveUserMapper : Function<Response<Unit>, Completable> {
    override fun apply(it: Response<Unit>): Completable {
        return if (it.isSuccessful()) {
            Completable.complete()
        } else {
            Completable.error(it.createException())
        }
    }
}
