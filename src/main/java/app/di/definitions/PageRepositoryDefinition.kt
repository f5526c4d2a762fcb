/*
 * Koin definition that builds a PageRepository from bindings resolved by type, plus the binding
 * qualified as "ApiDispatcher".
 */
package app.di.definitions

import app.network.interactors.PageRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * The arguments are named, so each binding stays tied to its own parameter.
 */
val pageRepositoryDefinition: Definition<PageRepository> = {
    PageRepository(
        coyoApiInterface = get(),
        sharedPrefsStorage = get(),
        errorHandler = get(),
        pageDao = get(),
        appsDao = get(),
        coroutineCtx = get(qualifier = named("ApiDispatcher"))
    )
}
