/*
 * A Koin module that registers SettingsViewModel through SettingsViewModelFactory. It also
 * registers a loading dialog scoped to SettingsActivity, so each activity scope gets one dialog
 * built by LoadingDialogFactory.
 */
package app.settings.language

import com.quaranix.messenger.android.feature.settings.SettingsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object SettingsModule {

    val module: Module = module {
        viewModel<SettingsViewModel>(definition = SettingsViewModelFactory)
        scope(named<SettingsActivity>()) {
            scoped(definition = LoadingDialogFactory)
        }
    }

}
