package app.di.definitions

import io.noties.markwon.Markwon

/**
 * The builder comes from the container; the TypefaceSpansPlugin plugin gets the resolving scope itself.
 */
val markwonDefinition: SingleDefinition<Markwon> = {
    val markwonBuilder: Markwon.Builder = get()
    markwonBuilder.usePlugin(TypefaceSpansPlugin(this)).build()
}
