package app.di.definitions

import app.network.interactors.PageRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val ApiRepository: Definition<PageRepository> = {
    PageRepository(
        coyoApi = get(),
        prefs = get(),
        errorStateHandler = get(),
        pageDao = get(),
        appDao = get(),
        apiDispatcher = get(qualifier = named("ApiDispatcher"))
    )
}
