package app.network.interactors

import io.reactivex.Completable
import io.reactivex.functions.Function
import retrofit2.Response

/**
 * Any successful status completes because the body is not read. Other statuses become the
 * error from createException.
 */
internal object RemoveUserMapper : Function<Response<*>, Completable> {
    override fun apply(it: Response<*>): Completable {
        return if (it.isSuccessful()) {
            Completable.complete()
        } else {
            Completable.error(ErrorMapper.createException(it))
        }
    }
}
