/*
 * A Koin module that registers, within a PasswordFragment scope, the password screen's view model,
 * a biometric prompt configuration and a MainRouter. The fragment itself must be resolvable in
 * that scope, because the view model and the router take its navigator, and the router also takes
 * its activity and arguments. Other collaborators come from get(), while a fresh AesDecryptor is
 * created for each view model.
 */
package app.security.di

import android.content.res.Resources
import androidx.biometric.BiometricPrompt
import app.crypto.AesDecryptor
import app.base.getNavigator
import app.ui.BaseActivity
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.quaranix.zalando.engage.android.R
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val PasswordModule = module {
    scope<PasswordFragment> {
        viewModel {
            PasswordViewModel(
                sharedPrefsStorage = get(),
                encryption = AesDecryptor(),
                logoutUseCase = get(),
                navigator = get<PasswordFragment>().getNavigator(),
                appLockTimeOutDelegate = get(),
                errorHandler = get(),
                translationsRepository = get()
            )
        }

        // One PromptInfo per scope. Its title, subtitle and negative button text come from
        // resources, confirmation is required, and device credentials are not offered as a
        // fallback.
        scoped {
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(get<Resources>().getString(R.string.app_name))
                .setSubtitle(get<Resources>().getString(R.string.security_use_fingerprint))
                .setNegativeButtonText(get<Resources>().getString(R.string.security_use_password))
                .setConfirmationRequired(true)
                .setDeviceCredentialAllowed(false)
                .build()
        }

        // The payload is null when the arguments or the key are missing. A stored value of another type makes
        // the cast throw.
        scoped { MainRouter(get<PasswordFragment>().requireActivity() as BaseActivity, get<PasswordFragment>().getNavigator(), get(), get(), get<PasswordFragment>().arguments?.getSerializable("key_notification_payload") as FirebasePayload?, get(), get(), get()) }
    }
}
