/*
 * Koin module that registers NotificationRepository and AppsRepository as singletons, each built
 * by a separately named definition function.
 */
package app.di.definitions

import app.network.interactors.AppsRepository
import app.repository.NotificationRepository
import org.koin.core.module.Module
import org.koin.dsl.module

object ServicesModule {

    val module: Module = module {

        single<NotificationRepository>(definition = notificationRepositoryDefinition)

        single<AppsRepository>(definition = appsRepositoryDefinition)
    }
}
