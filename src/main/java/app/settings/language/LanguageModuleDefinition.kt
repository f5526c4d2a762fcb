/*
 * Registers the language screen's ViewModel for the whole app. It also registers a layout manager
 * and an adapter scoped to LanguageActivity, each created once per scope and then reused.
 */
package app.settings.language

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

val LanguageModuleDefinition: Module.() -> Unit = {
  viewModel(definition = LanguageViewModelDefinition)

  // Definitions scoped to LanguageActivity
  scope(named<LanguageActivity>()) {
    scoped<LinearLayoutManager>(definition = LayoutManagerDefinition)
    scoped<LanguageAdapter>(definition = LanguageAdapterDefinition)
  }
}
