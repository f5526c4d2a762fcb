package app.sharereceiver

import app.time.format.DayRenderer
import org.koin.core.definition.Definition

/**
 * The context resolves by type, so no fragment is needed.
 */
val ShareReceiverDayRendererDefinition: Definition<DayRenderer> = {
    DayRenderer(
        context = get()
    )
}
