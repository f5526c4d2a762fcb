/*
 * Koin definitions for the security screens. In the security settings fragment's scope, a named
 * password view model is built from injected dependencies, one of them resolved with the
 * fragment's host activity as a parameter. The activity scope provides a single string.
 */
package app.security.di

import app.crypto.AesDecryptor
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object SecurityModule {

    @JvmField
    val securityModule = module {

        scope(named<SecuritySettingsFragment>()) {
            viewModel(named("SecurityPasswordViewModel")) {
                PasswordViewModel(get(), AesDecryptor(), get(), get { parametersOf(get<SecuritySettingsFragment>().requireActivity()) }, get(), get(), get())
            }
        }

        scope(named<SecurityActivity>()) {
            scoped { "" }
        }
    }
}
