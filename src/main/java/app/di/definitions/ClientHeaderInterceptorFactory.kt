package app.di.definitions

import android.content.res.Resources
import app.network.interceptor.ClientHeadersInterceptor
import com.quaranix.zalando.engage.android.R
import com.squareup.moshi.JsonAdapter
import d3.d.c.j.a
import d3.d.c.m.b_2

object ClientHeaderInterceptorFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // The version string is a literal here. The error adapter key matches
        // ErrorMessageInterceptor's, and clientType comes from a string resource.
        return ClientHeadersInterceptor(
                versionCode = "4.15.0",
                errorResponseAdapter = s.c(JsonAdapter::class, v2.c.a0.a.E("JsonAdapterErrorResponse"), null),
                clientType = s.c<Resources>(Resources::class, null, null).getString(R.string.x_client_type_header))
    }
}
