/*
 * Shows the security settings screen: a passcode on/off entry, a change-passcode entry and a
 * biometric-unlock switch. Both passcode entries open a PasswordFragment in R.id.container on the
 * back stack, telling it through key_password_state whether to set or disable the passcode. What
 * is shown depends on viewModel.isAppLockTimedOut(), the app-lock restriction and the device's
 * biometric support, all read when the view is created.
 */
package app.security.di

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.biometric.BiometricManager
import app.base.BaseScreen
import app.db.migrations.SessionPreferences
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.fragment_security.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The [SecuritySettingsFragment] allows the user to configure her/his personal security, like PIN codes et al.
 */
class SecuritySettingsFragment : BaseScreen() {

    /**
     * Resolved by Koin under the qualifier SecurityPasswordViewModel, so it must be registered
     * with that name.
     */
    val viewModel: PasswordViewModel by viewModel(named("SecurityPasswordViewModel"))

    val lockPreferences: SessionPreferences by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_security, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val passcode = security_fragment_pass_code
        with(passcode) {
            // When isAppLockTimedOut() is true the entry offers to turn the passcode off,
            // otherwise to turn it on; the click below makes the same check.
            findViewById<TextView>(R.id.settings_item_headline).text = context.getString(
                if (viewModel.isAppLockTimedOut()) R.string.security_turn_passcode_off_button
                else R.string.security_turn_passcode_on_button
            )
            findViewById<TextView>(R.id.settings_item_description).visibility = View.GONE
            setOnClickListener {
                parentFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.container,
                        PasswordFragment().apply {
                            arguments = Bundle().apply {
                                // The state is read at click time, so it follows the current
                                // setting even if the headline was set earlier.
                                putString(
                                    "key_password_state",
                                    if (this@SecuritySettingsFragment.viewModel.isAppLockTimedOut())
                                        PasswordFragment.PasswordState.DISABLE_PASSWORD.name
                                    else
                                        PasswordFragment.PasswordState.SET_PASSWORD.name
                                )
                            }
                        }
                    )
                    .addToBackStack("")
                    .commit()
            }

            // A restricted app lock hides the on/off entry entirely.
            if (lockPreferences.isAppLockRestricted) {
                visibility = View.GONE
            }
        }

        val password = security_fragment_change_password
        with(password) {
            findViewById<TextView>(R.id.settings_item_headline).text = context.getString(R.string.security_change_passcode_button)
            findViewById<TextView>(R.id.settings_item_description).visibility = View.GONE

            setOnClickListener {

                parentFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.container,
                        PasswordFragment().apply {
                            arguments = Bundle().apply {
                                // Changing the passcode reuses the set-password flow rather than a
                                // separate state.
                                putString(
                                    "key_password_state",
                                    PasswordFragment.PasswordState.SET_PASSWORD.name
                                )
                            }
                        }
                    )
                    .addToBackStack("")
                    .commit()
            }
            // Only offered while isAppLockTimedOut() is true. Because replace() with
            // addToBackStack destroys this view, returning from PasswordFragment runs
            // onViewCreated again and refreshes these visibilities and texts.
            visibility = if (viewModel.isAppLockTimedOut()) View.VISIBLE else View.GONE
        }

        // Fingerprint Section
        fingerPrintHeader.visibility = getBiometricVisibility()
        fingerPrintSwitch.let {
            it.visibility = getBiometricVisibility()
            // The initial state comes from isBiometricUnlockEnabled; each toggle stores the new
            // value under key_biometric_unlock_enabled.
            it.isChecked = lockPreferences.isBiometricUnlockEnabled
            it.setOnCheckedChangeListener { _, isChecked ->
                lockPreferences.rxPreferences.getBoolean("key_biometric_unlock_enabled", false).set(isChecked)
            }
        }
    }

    /**
     * Example: on API 23 the result is GONE whatever the other checks return; elsewhere, a single
     * false check among the other three also gives GONE.
     */
    fun getBiometricVisibility(): Int {
        // On Android M (23) there are some peculiarities with the fingerprint options, so they are never shown there.
        // Elsewhere they are only shown if a passcode is set, the device can use biometrics and the restrictions allow it.
        return if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M && viewModel.isAppLockTimedOut() && canAuthenticateWithBiometrics() && shouldBeVisibleForManagedUsers()) View.VISIBLE else View.GONE
    }

    // <editor-fold desc="Visibility of biometrics">

    private fun canAuthenticateWithBiometrics(): Boolean {
        // requireActivity() throws IllegalStateException when the fragment has no activity, so
        // this may only run while attached. Only BIOMETRIC_SUCCESS for weak biometrics counts; any
        // other status hides the options.
        return BiometricManager.from(requireActivity())
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * The restriction defaults to true, so biometrics stay allowed unless
     * key_restriction_allow_biometrics is set to false.
     */
    private fun shouldBeVisibleForManagedUsers(): Boolean =
        viewModel.sharedPrefsStorage.rxPreferences.getBoolean("key_restriction_allow_biometrics", true).get()
    // </editor-fold>
}
