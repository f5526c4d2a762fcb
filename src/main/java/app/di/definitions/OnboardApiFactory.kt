package app.di.definitions

import b.n.a.Moshi
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import d3.d.c.j.a
import d3.d.c.m.b_2
import java.util.Objects

object OnboardApiFactory : (b_2, a) -> OnboardApiInterface {
    override operator fun invoke(scope: b_2, parameters: a): OnboardApiInterface {
        val builder = ApiRetrofitBuilder.provideBaseRetrofitBuilder(
            scope.c(Moshi::class, null, null) as Moshi,
            scope.c(v2.c.n::class, v2.c.a0.a.E("ApiScheduler"), null) as v2.c.n
        )

        val client = scope.c(b3.f0::class, v2.c.a0.a.E("OnboardHttpClient"), null) as b3.f0
        // Matches CoyoApiFactory except for the "OnboardHttpClient" qualifier. A null client stops
        // here with the message "client == null".
        Objects.requireNonNull(client, "client == null")
        builder.b = client

        return builder.a().b(OnboardApiInterface::class.java)
    }
}
