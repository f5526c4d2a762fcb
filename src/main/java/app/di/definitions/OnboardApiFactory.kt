/*
 * Builds the OnboardApiInterface the same way CoyoApiFactory builds its API. The base Retrofit
 * builder comes from the scope's Moshi and the "ApiScheduler" Scheduler, the "OnboardHttpClient"
 * OkHttpClient is attached, and Retrofit creates the interface.
 */
package app.di.definitions

import com.squareup.moshi.Moshi
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import java.util.Objects
import org.koin.core.qualifier.named
import io.reactivex.Scheduler
import okhttp3.OkHttpClient

object OnboardApiFactory : (Scope, DefinitionParameters) -> OnboardApiInterface {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): OnboardApiInterface {
        val builder = ApiRetrofitBuilder.provideBaseRetrofitBuilder(
            scope.get(Moshi::class, null, null),
            scope.get(Scheduler::class, named("ApiScheduler"), null)
        )

        // This qualifier, in place of "TokenHttpClient", is the only difference from
        // CoyoApiFactory.
        val client = scope.get(OkHttpClient::class, named("OnboardHttpClient"), null)
        Objects.requireNonNull(client, "client == null")
        builder.client(client)

        return builder.build().create(OnboardApiInterface::class.java)
    }
}
