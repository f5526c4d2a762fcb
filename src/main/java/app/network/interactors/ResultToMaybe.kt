package app.network.interactors

import io.reactivex.Maybe
import retrofit2.Response

class ResultToMaybe<T> : io.reactivex.functions.Function<Response<T>, Maybe<T>> {

    /**
     * A successful response with no body becomes an empty Maybe, and a failed response becomes an
     * error built by ErrorMapper.
     */
    override fun apply(result: Response<T>): Maybe<T> {
        return if (result.isSuccessful()) {
            result.body()
                ?.let { Maybe.just(it) }
                ?: Maybe.empty()
        } else {
            Maybe.error(ErrorMapper.createException(result))
        }
    }

    companion object {
        val instance: ResultToMaybe<Any> = ResultToMaybe()
    }
}
