/*
 * Returns a Moshi adapter for List<SectionResponse>. Types.newParameterizedType builds the generic
 * type at runtime, because List::class.java alone would lose the element type and Moshi could not
 * decode the items.
 */
package app.di.definitions

import com.squareup.moshi.Moshi
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SectionResponseAdapterFactory : (Scope, DefinitionParameters) -> JsonAdapter<List<SectionResponse>> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): JsonAdapter<List<SectionResponse>> =
        scope.get(Moshi::class, null, null)
            .adapter(Types.newParameterizedType(List::class.java, SectionResponse::class.java))
}
