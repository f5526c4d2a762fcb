/*
 * Adapts ErrorMapper.toSingle into a plain Kotlin function over any Response, with one shared
 * instance.
 */
package app.network.interactors

import retrofit2.Response

class FlatMapFunction : (Response<*>) -> Any {
    override fun invoke(result: Response<*>): Any {
        return ErrorMapper.toSingle(result)
    }

    companion object {
        val instance: FlatMapFunction = FlatMapFunction()
    }
}
