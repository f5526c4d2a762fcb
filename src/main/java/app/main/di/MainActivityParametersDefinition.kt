/*
 * Turns one MainActivity into Koin definition parameters; each invoke call returns a new
 * parametersOf holding it.
 */
package app.main.di

import com.quaranix.messenger.android.feature.main.MainActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

class MainActivityParametersDefinition(private val activity: MainActivity) : () -> DefinitionParameters {
  override fun invoke(): DefinitionParameters = parametersOf(activity)
}
