package app.network.interactors

import retrofit2.Response

/**
 * Casts whatever ErrorMapper.toSingle returns to R without a check, so a type mismatch only
 * fails later, where the value is used as R.
 */
class ResponseMapper<T, R> : io.reactivex.functions.Function<Response<T>, R> {
    override fun apply(it: Response<T>): R {
        @Suppress("UNCHECKED_CAST")
        return ErrorMapper.toSingle(it) as R
    }

    companion object {
        /**
         * One shared, stateless instance typed Any to Any, usable in any chain.
         */
        val instance: ResponseMapper<Any, Any> = ResponseMapper()
    }
}
