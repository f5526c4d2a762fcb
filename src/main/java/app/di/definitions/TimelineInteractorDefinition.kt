/*
 * Wires TimelineInteractor with five dependencies, each resolved from Koin by type; named
 * arguments keep each one matched to its parameter.
 */
package app.di.definitions

import app.network.interactors.TimelineInteractor
import org.koin.core.definition.Definition

val timelineInteractorDefinition: Definition<TimelineInteractor> = {
    TimelineInteractor(
        coyoApiInterface = get(),
        errorHandler = get(),
        sharedPrefsStorage = get(),
        timelineRepository = get(),
        commentableRepository = get()
    )
}
