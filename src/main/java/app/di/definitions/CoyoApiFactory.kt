package app.di.definitions

import b.n.a.Moshi
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import d3.d.c.j.a
import d3.d.c.m.b_2
import java.util.Objects

/**
 * Builds the API interface with Moshi, the "ApiScheduler" binding and the "TokenHttpClient"
 * client, all taken from the scope.
 */
object CoyoApiFactory : (b_2, a) -> CoyoApiInterface {
    override operator fun invoke(scope: b_2, parameters: a): CoyoApiInterface {
        val builder = ApiRetrofitBuilder.provideBaseRetrofitBuilder(
            scope.c(Moshi::class, null, null) as Moshi,
            scope.c(v2.c.n::class, v2.c.a0.a.E("ApiScheduler"), null) as v2.c.n
        )

        val client = scope.c(b3.f0::class, v2.c.a0.a.E("TokenHttpClient"), null) as b3.f0
        // A null client stops construction here with the message "client == null", before anything
        // is assigned to the builder.
        Objects.requireNonNull(client, "client == null")
        builder.b = client

        return builder.a().b(CoyoApiInterface::class.java)
    }
}
