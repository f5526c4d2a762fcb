package app.security.di

import androidx.biometric.BiometricPrompt
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import kotlinx.coroutines.launch

class BiometricAuthCallback(
    val fragment: PasswordFragment
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        fragment.launch(fragment.settingsService) {
            // Falls back to false both when s_2 is null and when the key is absent, so unlocking
            // never depends on them.
            val forceUnlock = fragment.s_2?.getBoolean("key_force_unlock", false)
                ?: false
            fragment.unlockApp(forceUnlock = forceUnlock)
        }
    }
}
