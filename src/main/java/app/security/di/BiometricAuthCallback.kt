package app.security.di

import androidx.biometric.BiometricPrompt
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import kotlinx.coroutines.launch

class BiometricAuthCallback(
    val fragment: PasswordFragment
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        fragment.launch(fragment.mainDispatcher) {
            // Falls back to false both when arguments is null and when the key is absent, so unlocking
            // never depends on them.
            val forceUnlock = fragment.arguments?.getBoolean("key_force_unlock", false)
                ?: false
            fragment.unlockApp(reopenSecurityScreen = forceUnlock)
        }
    }
}
