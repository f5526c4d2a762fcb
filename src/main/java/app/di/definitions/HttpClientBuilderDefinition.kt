package app.di.definitions

import io.noties.markwon.Markwon

/**
 * The builder comes from the container; the AppModule plugin gets the resolving scope itself.
 */
val routerConfigurationDefinition: SingleDefinition<Markwon> = {
    val routerBuilder: Markwon.Builder = get()
    routerBuilder.usePlugin(AppModule(this)).build()
}
