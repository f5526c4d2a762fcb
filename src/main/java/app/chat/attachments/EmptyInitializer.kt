/*
 * Holds an Anko initializer lambda that does nothing to its context.
 */
package app.chat.attachments

import org.jetbrains.anko.AnkoContext

val EmptyInitializer: AnkoContext<*>.() -> Unit = {}
