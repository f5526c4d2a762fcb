package app.sharereceiver

import app.date.DayRenderer
import org.koin.core.definition.Definition

/**
 * Both dependencies resolve by type. No fragment or context is needed.
 */
val ChannelsPresenterDefinition: Definition<DayRenderer> = {
    DayRenderer(
        resourceProvider = get(),
        timeFormatter = get()
    )
}
