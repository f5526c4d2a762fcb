/*
 * Koin definition that takes Moshi from the scope and returns its FirebasePayload adapter, which
 * therefore decodes with whatever adapters and factories that Moshi instance was built with.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FirebasePayloadAdapterProvider : (Scope, DefinitionParameters) -> JsonAdapter<FirebasePayload> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): JsonAdapter<FirebasePayload> {
    val moshi: Moshi = scope.get()
    return moshi.adapter(FirebasePayload::class.java)
  }
}
