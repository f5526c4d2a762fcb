/*
 * Creates the adapter with an empty list, using the scoped LanguageActivity as its selection
 * listener.
 */
package app.settings.language

import com.quaranix.messenger.android.feature.settings.LanguageActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val LanguageAdapterDefinition: Scope.(DefinitionParameters) -> LanguageAdapter = {
  val context: LanguageActivity = get()
  LanguageAdapter(emptyList(), context)
}
