package app.di.definitions

import android.content.res.Resources
import app.network.interceptor.ClientHeadersInterceptor
import com.quaranix.zalando.engage.android.R
import com.squareup.moshi.JsonAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

object ClientHeaderInterceptorFactory : (Scope, DefinitionParameters) -> ClientHeadersInterceptor {
    override fun invoke(s: Scope, p: DefinitionParameters): ClientHeadersInterceptor {
        // The version string is a literal here. The error adapter key matches
        // ErrorMessageInterceptor's, and appName comes from a string resource.
        return ClientHeadersInterceptor(
                appVersion = "4.15.0",
                errorAdapter = s.get(named("JsonAdapterErrorResponse")),
                appName = s.get<Resources>().getString(R.string.x_client_type_header))
    }
}
