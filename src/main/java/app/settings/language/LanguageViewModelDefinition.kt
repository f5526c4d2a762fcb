/*
 * Creates LanguageViewModel from the Android context, the dispatcher named ApiDispatcher and five
 * more dependencies resolved by type.
 */
package app.settings.language

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val LanguageViewModelDefinition: Scope.(DefinitionParameters) -> LanguageViewModel = {
  LanguageViewModel(
    androidContext(),
    get(named("ApiDispatcher")),
    get(),
    get(),
    get(),
    get(),
    get()
  )
}
