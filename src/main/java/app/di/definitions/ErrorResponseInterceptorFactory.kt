/*
 * Builds an ErrorMessageInterceptor around the JSON adapter looked up by the qualifier name
 * JsonAdapterErrorResponse, so that name must match the one the adapter is registered under.
 */
package app.di.definitions

import app.network.interceptor.ErrorMessageInterceptor
import com.squareup.moshi.JsonAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

object ErrorResponseInterceptorFactory : (Scope, DefinitionParameters) -> ErrorMessageInterceptor {
    override fun invoke(s: Scope, p: DefinitionParameters): ErrorMessageInterceptor {
        return ErrorMessageInterceptor(
                errorAdapter = s.get(named("JsonAdapterErrorResponse"))
        )
    }
}
