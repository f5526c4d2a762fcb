/*
 * Builds ImageUrlFormatter from the resolved Context and SessionPreferences.
 */
package app.di.definitions

import android.content.Context
import app.db.migrations.SessionPreferences
import app.util.ImageUrlFormatter

val urlFormatterDefinition: SingleDefinition<ImageUrlFormatter> = {
    ImageUrlFormatter(get<Context>(), get<SessionPreferences>())
}
