/*
 * Koin definition that resolves Moshi from the scope and returns that instance's JsonAdapter for
 * ErrorResponse, so the adapter uses whatever adapters that Moshi was built with.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ErrorResponseAdapterProvider : (Scope, DefinitionParameters) -> JsonAdapter<ErrorResponse> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): JsonAdapter<ErrorResponse> {
    val moshi: Moshi = scope.get()
    return moshi.adapter(ErrorResponse::class.java)
  }
}
