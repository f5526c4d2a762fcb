package app.di.definitions

import app.channel.ui.NotificationCanceller
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object NotificationCancellerDefinition : (Scope, DefinitionParameters) -> NotificationCanceller {
    override fun invoke(s: Scope, p: DefinitionParameters): NotificationCanceller {
        // Needs only the value from s.androidContext() and requests nothing else.
        return NotificationCanceller(s.androidContext())
    }
}
