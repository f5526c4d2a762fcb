package app.di.definitions

import org.koin.core.definition.Definition

/**
 * Passes the current Koin scope so the handler can resolve its dependency later.
 */
val LinkHandler: Definition<b.k.a.c.a.a_2> = {
    UrlLinkHandler(this)
}
