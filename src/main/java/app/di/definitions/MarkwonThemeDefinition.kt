package app.di.definitions

import io.noties.markwon.core.MarkwonTheme
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object MarkwonThemeDefinition : Function2<Scope, DefinitionParameters, MarkwonTheme> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MarkwonTheme {
        // Takes nothing by class from the scope; it builds the theme from the default builder.
        return MarkwonTheme.builderWithDefaults(scope.androidContext()).build()
    }
}
