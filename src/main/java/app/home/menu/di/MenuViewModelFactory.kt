/*
 * Koin definition that builds MenuViewModel from the scope, passing the seven arguments in the
 * constructor's order.
 */
package app.home.menu.di

import app.base.FeatureFlags
import app.db.migrations.SessionPreferences
import app.logout.LogoutManager
import app.persistence.dao.ContactTableDao
import app.repository.TranslationsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

var MenuViewModelFactory = { scope: Scope, _: DefinitionParameters ->
    MenuViewModel(
        scope.get<ContactTableDao>(),
        scope.get<SessionPreferences>(),
        scope.get(named("MainScheduler")),
        scope.get<LogoutManager>(),
        scope.get<FeatureFlags>(),
        scope.get(named("ApiDispatcher")),
        scope.get<TranslationsRepository>(),
    )
}
