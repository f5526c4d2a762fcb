package app.di.definitions

import app.ui.messaging.format.TimeFormatter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Builds a [TimeFormatter] on the Android context of the scope. */
internal object TimeFormatterDefinition : Function2<Scope, DefinitionParameters, TimeFormatter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TimeFormatter {
        // androidContext() fails unless Koin was started with an Android context; parameters are
        // unused.
        return TimeFormatter(context = scope.androidContext())
    }
}
