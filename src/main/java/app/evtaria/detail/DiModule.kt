/*
 * Koin module that declares an empty scope for EvtaRiaDetailFragment.
 */
package app.evtaria.detail

import org.koin.dsl.module

val koinModule = module {
    scope<EvtaRiaDetailFragment> { }
}
