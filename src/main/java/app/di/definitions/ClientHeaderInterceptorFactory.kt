package app.di.definitions

import android.content.res.Resources
import app.network.interceptor.ClientHeadersInterceptor
import com.quaranix.zalando.engage.android.R
import com.squareup.moshi.JsonAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

object ClientHeaderInterceptorFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(s: Scope, p: DefinitionParameters): Any {
        // The version string is a literal here. The error adapter key matches
        // ErrorMessageInterceptor's, and clientType comes from a string resource.
        return ClientHeadersInterceptor(
                versionCode = "4.15.0",
                errorResponseAdapter = s.get(JsonAdapter::class, named("JsonAdapterErrorResponse"), null),
                clientType = s.get<Resources>(Resources::class, null, null).getString(R.string.x_client_type_header))
    }
}
