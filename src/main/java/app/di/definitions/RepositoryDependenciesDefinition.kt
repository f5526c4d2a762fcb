/*
 * Koin definition that pairs the Coyo API interface with the session preferences in a
 * RepositoryDependencies holder.
 */
package app.di.definitions

import app.db.migrations.SessionPreferences
import app.repository.RepositoryDependencies
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.definition.Definition

/**
 * The constructor gets the API first and the preferences second, whatever order they are resolved
 * in.
 */
val repositoryDependenciesDefinition: Definition<RepositoryDependencies> = {
    // The preferences are resolved before the API interface.
    val sessionPreferences = get<SessionPreferences>()
    RepositoryDependencies(
        get<CoyoApiInterface>(),
        sessionPreferences
    )
}
