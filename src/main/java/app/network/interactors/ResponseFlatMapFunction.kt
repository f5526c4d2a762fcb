package app.network.interactors

import io.reactivex.Single
import retrofit2.Response

object ResponseFlatMapFunction : (Response<*>) -> Single<*> {
    /**
     * Delegates each response to ErrorMapper.toSingle so it can serve as an Rx mapper.
     */
    override fun invoke(response: Response<*>): Single<*> {
        return ErrorMapper.toSingle(response)
    }
}
