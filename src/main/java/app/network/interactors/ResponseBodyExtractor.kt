/*
 * RxJava Function that passes each Retrofit response to ErrorMapper.toSingle and returns its
 * result.
 */
package app.network.interactors

import io.reactivex.functions.Function
import retrofit2.Response
import java.io.IOException

object ResponseBodyExtractor : Function<Response<Any>, Any?> {
    @Throws(IOException::class)
    override fun apply(t: Response<Any>): Any? = ErrorMapper.toSingle(t)
}
