package app.di.definitions

import app.time.format.DayRenderer
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/**
 * Built from the application context, so no Activity context is retained.
 */
val dayRendererDefinition: Definition<DayRenderer> = {
    DayRenderer(androidContext())
}
