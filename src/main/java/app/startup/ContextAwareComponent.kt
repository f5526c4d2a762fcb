package app.startup

/** The onboarding view model takes the context-aware module under this name. */
typealias ContextAwareComponent = ContextAwareModule
