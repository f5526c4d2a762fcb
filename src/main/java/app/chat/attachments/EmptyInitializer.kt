package app.chat.attachments

/**
 * No-op setup, so setContentView builds the view without extra initialization.
 */
val EmptyInitializer: d3.b.a.e<*>.() -> Unit = {}
