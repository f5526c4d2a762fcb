package app.onboarding

import android.view.View
import com.quaranix.messenger.android.io.model.receive.AuthProvider

/**
 * Passes a click on a provider button to the holder's listener, with the bound provider.
 */
class AuthProviderClickListener(
    private val holder: AuthProviderViewHolder,
    private val provider: AuthProvider
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.onAuthProviderClick.onAuthProviderClick(provider)
    }
}
