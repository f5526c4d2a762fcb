package app.messenger.client.core.feature.home.timeline.details

/** The timeline details screen's state events (FINISH closes the screen). */
typealias ViewState = app.timeline.details.ScreenEvent
