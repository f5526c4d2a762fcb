package app.di.definitions

import app.network.interceptor.ErrorMessageInterceptor
import com.squareup.moshi.JsonAdapter
import d3.d.c.j.a
import d3.d.c.m.b_2

object ErrorResponseInterceptorFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // Asks for the same "JsonAdapterErrorResponse" key that ClientHeadersInterceptor's factory
        // uses.
        return ErrorMessageInterceptor(
                errorResponseAdapter = s.c(JsonAdapter::class, v2.c.a0.a.E("JsonAdapterErrorResponse"), null)
        )
    }
}
