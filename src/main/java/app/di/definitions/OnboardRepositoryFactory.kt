package app.di.definitions

import app.data.database.AppStorage
import app.network.interactors.OnboardInteractor
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import d3.d.c.j.a
import d3.d.c.m.b_2

/**
 * Resolves OnboardApiInterface and AppStorage without qualifiers. A new OnboardInteractor is built
 * for each call.
 */
object OnboardRepositoryFactory : (b_2, a) -> OnboardInteractor {
    override operator fun invoke(scope: b_2, parameters: a) = OnboardInteractor(
        scope.c(OnboardApiInterface::class, null, null) as OnboardApiInterface,
        scope.c(AppStorage::class, null, null) as AppStorage
    )
}
