/*
 * Receives the sign-in provider that was tapped; LoginFragment implements it.
 */
package app.onboarding

import com.quaranix.messenger.android.io.model.receive.AuthProvider

interface OnAuthProviderClickListener {
    fun onAuthProviderClick(provider: AuthProvider)
}
