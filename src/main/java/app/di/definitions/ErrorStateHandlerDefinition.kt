/*
 * Creates an ErrorStateHandler that wraps an ErrorHandler built from the scope's Android context;
 * that ErrorHandler is constructed anew on each call, not resolved from the scope.
 */
package app.di.definitions

import app.ui.error.ErrorHandler
import app.ui.error.ErrorStateHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object ErrorStateHandlerDefinition : (Scope, DefinitionParameters) -> ErrorStateHandler {
    override fun invoke(s: Scope, p: DefinitionParameters): ErrorStateHandler {
        return ErrorStateHandler(
                errorHandler = ErrorHandler(s.androidContext())
        )
    }
}
