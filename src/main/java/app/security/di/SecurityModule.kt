package app.security.di

import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object SecurityModule {

    @JvmField
    val securityModule = module {

        scope(named<SecuritySettingsFragment>()) {
            // Registered under a name, so lookups in this scope must pass the same qualifier.
            viewModel(named("SecurityPasswordViewModel")) {
                PasswordViewModel(get())
            }
        }

        scope(named<SecurityActivity>()) {
            scoped { "" }
        }
    }
}
