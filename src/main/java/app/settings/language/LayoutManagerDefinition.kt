/*
 * Builds a vertical LinearLayoutManager, not reversed, for the LanguageActivity found in the
 * current scope.
 */
package app.settings.language

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val LayoutManagerDefinition: Scope.(DefinitionParameters) -> LinearLayoutManager = {
  val context: LanguageActivity = get()
  LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
}
