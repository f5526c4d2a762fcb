/*
 * Builds the CoyoApiInterface client. A base Retrofit builder is made from the scope's Moshi and
 * the "ApiScheduler" Scheduler. The "TokenHttpClient" OkHttpClient is then attached, and Retrofit
 * creates the interface implementation.
 */
package app.di.definitions

import com.squareup.moshi.Moshi
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import java.util.Objects
import org.koin.core.qualifier.named
import io.reactivex.Scheduler
import okhttp3.OkHttpClient

object CoyoApiFactory : (Scope, DefinitionParameters) -> CoyoApiInterface {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): CoyoApiInterface {
        val builder = ApiRetrofitBuilder.provideBaseRetrofitBuilder(
            scope.get(Moshi::class, null, null),
            scope.get(Scheduler::class, named("ApiScheduler"), null)
        )

        val client = scope.get(OkHttpClient::class, named("TokenHttpClient"), null)
        Objects.requireNonNull(client, "client == null")
        builder.client(client)

        // This must come after client(), because the built Retrofit uses the client set on the
        // builder at this point.
        return builder.build().create(CoyoApiInterface::class.java)
    }
}
