/*
 * Runs the app-lock screen for setting, confirming, entering or removing an app password, where
 * the password is either a PIN or free text depending on a complexity level. onViewCreated reads
 * the state and complexity from the fragment arguments, may start a biometric prompt, configures
 * which input is shown and attaches listener objects that are handed this fragment. The
 * companion's submitPassword then acts on the entered text according to passwordState.
 * SET_PASSWORD hands the first entry to a new CONFIRM_PASSWORD instance through the arguments
 * bundle. CONFIRM_PASSWORD, UNLOCK and DISABLE_PASSWORD either store or check the password and
 * then call unlockApp or handleFailedAttempt.
 */
package com.quaranix.messenger.android.feature.settings.password

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricPrompt
import app.db.migrations.SessionPreferences
import app.ui.binding.FragmentPasswordBinding
import app.base.BaseScreen
import app.base.getNavigator
import app.ui.binding.inputPassword
import app.ui.binding.inputPin
import app.ui.binding.resetAppButton
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.messenger.android.feature.security.UnlockController
import app.security.di.BiometricAuthCallback
import app.security.di.EditorActionListener
import app.security.di.LockOptionsClickListener
import app.security.di.PasswordStateObserver
import app.security.di.PasswordTextWatcher
import app.security.di.PasswordViewModel
import app.security.di.ResetButtonObserver
import app.security.di.ResetConfirmListener
import app.security.di.SubmitClickListener
import app.security.di.UiModelObserver
import app.util.vibrate
import app.chat.attachments.hideKeyboard
import app.chat.attachments.shakeView
import app.chat.attachments.showKeyboard
import com.quaranix.zalando.engage.android.R
import com.google.android.material.textfield.TextInputLayout
import com.hoc081098.viewbindingdelegate.viewBinding
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber

/**
 * Fields are internal so the listener classes and the companion's submitPassword can read and
 * drive the same fragment instance.
 */
class PasswordFragment : BaseScreen(R.layout.fragment_password) {

    /**
     * The companion object works through this view model, using its complexity LiveData, security
     * preferences and encryption.
     */
    internal val viewModel: PasswordViewModel by viewModel()

    // biometric prompt
    private var biometricPrompt: BiometricPrompt? = null
    /**
     * Resolved from Koin on first use, which happens only when a biometric prompt is started in
     * onViewCreated.
     */
    private val promptInfo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<BiometricPrompt.PromptInfo>() }
    /**
     * A single background thread delivers the biometric callbacks. It is shut down in onDestroy,
     * so a prompt cannot be reused after that.
     */
    private val executor = Executors.newSingleThreadExecutor()

    // prefs and others
    internal var passwordState: String = PasswordState.UNLOCK.name
    internal val securityPreferences: SessionPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SessionPreferences>() }
    private val mainRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<MainRouter>() }
    private val unlockController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<UnlockController>() }
    internal val mainDispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<CoroutineContext>(named("MainDispatcher")) }

    // interactions with the view
    internal val binding by viewBinding(FragmentPasswordBinding::bind)

    /**
     * Stored as a name string in passwordState and in the arguments. The declaration order matters
     * because onViewCreated checks a range of these constants.
     */
    enum class PasswordState {
        SET_PASSWORD, CONFIRM_PASSWORD, UNLOCK, DISABLE_PASSWORD;
    }

    /**
     * Order LOW < MEDIUM < HIGH. HIGH switches to the text field, and the other two use the PIN
     * view.
     */
    enum class PasswordComplexity {
        LOW, MEDIUM, HIGH;
    }

    override fun onContentReady() {}

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        executor.shutdown()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.uiModel.observe(viewLifecycleOwner, UiModelObserver<Any>(binding))
        // Falls back to UNLOCK both when the key is missing and when there are no arguments at
        // all.
        passwordState = arguments?.getString(KEY_PASSWORD_STATE, PasswordState.UNLOCK.name)
            ?: PasswordState.UNLOCK.name
        arguments?.getString(KEY_PASSWORD_COMPLEXITY)?.let {
            // valueOf throws IllegalArgumentException if the stored string is not one of the three
            // constant names.
            viewModel.passwordComplexity.value = PasswordComplexity.valueOf(it)
        }

        // Without a stored password the unlock screen becomes the set-password screen;
        // otherwise the biometric prompt is offered while attempts are left
        if (passwordState == PasswordState.UNLOCK.name
            && !viewModel.isAppLockTimedOut()
        ) {
            // Only this instance's local state changes here. The arguments bundle still holds the
            // original value.
            passwordState = PasswordState.SET_PASSWORD.name
        } else if (passwordState == PasswordState.UNLOCK.name
            && viewModel.isAppLockTimedOut()
            && viewModel.isBiometricEnabled()
            && viewModel.getPasswordLength() < 5
        ) {
            // The prompt is built only when the keyguard reports a secure device. Otherwise the
            // screen falls back to manual input alone.
            activity?.applicationContext?.let { context ->
                (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?)?.let {
                    if (it.isDeviceSecure) {
                        biometricPrompt = BiometricPrompt(this, executor, BiometricAuthCallback(this))
                        biometricPrompt?.authenticate(promptInfo)
                    }
                }
            }
        }

        activity?.let { act ->
            act.findViewById<Toolbar?>(R.id.detail_screen_toolbar)?.visibility = View.GONE
        }
        if (passwordState == PasswordState.UNLOCK.name
            || passwordState == PasswordState.SET_PASSWORD.name
        ) {
            activity?.let { act ->
                act.findViewById<ImageButton?>(R.id.detail_screen_toolbar_back)?.visibility = View.GONE
            }
        }

        binding.inputPin.apply {
            setAnimationEnable(true)
            isEnabled = true
            isFocusable = true
            isFocusableInTouchMode = true

            addTextChangedListener(PasswordTextWatcher(this@PasswordFragment))
        }

        // LOW shows 4 cells and MEDIUM or HIGH show 6. This matches minLength for LOW and MEDIUM.
        binding.inputPin.setItemCount(
            if (getPasswordComplexity() == PasswordComplexity.LOW) 4 else 6
        )

        viewModel.passwordComplexity.observe(viewLifecycleOwner, PasswordStateObserver(binding, this))

        binding.inputPassword.setEndIconOnClickListener(SubmitClickListener(this))
        binding.inputPassword.editText?.setOnEditorActionListener(EditorActionListener(this))
        binding.resetAppButton.apply {
            setOnClickListener(ResetConfirmListener(this, this@PasswordFragment))
            // UNLOCK..DISABLE_PASSWORD follows declaration order, so it holds only UNLOCK and
            // DISABLE_PASSWORD. The reset button is hidden in SET_PASSWORD and CONFIRM_PASSWORD.
            visibility =
                if (PasswordState.valueOf(passwordState) in PasswordState.UNLOCK..PasswordState.DISABLE_PASSWORD)
                    View.VISIBLE
                else
                    View.GONE
        }
        binding.submitButton.apply {
            setOnClickListener(LockOptionsClickListener(this@PasswordFragment))
            // The complexity is read from stored preferences, not the view model, and valueOf
            // throws if the stored name is not a constant.
            visibility = if (PasswordState.valueOf(passwordState) == PasswordState.SET_PASSWORD
                && PasswordComplexity.valueOf(securityPreferences.getAppPasswordComplexity()) != PasswordComplexity.HIGH
            )
                View.VISIBLE
            else
                View.GONE
        }

        if (getPasswordComplexity() == PasswordComplexity.LOW) {
            binding.inputPin.showKeyboard()
        } else {
            binding.inputPassword.showKeyboard()
        }

        // The translated string LiveData becomes a source of uiModel, so ResetButtonObserver runs
        // whenever the translation emits.
        viewModel.uiModel.addSource(
            viewModel.getTranslation(R.string.security_app_lock_options_button),
            ResetButtonObserver<Any>(viewModel)
        )
    }

    internal fun unlockApp(reopenSecurityScreen: Boolean) {
        // The stored invalid-attempt counter is reset before unlocking, so a later failure starts
        // counting from 1.
        viewModel.getSecurityPreferences().setInvalidAppUnlockAttempts(0)
        viewModel.unlockController.unlock()
        activity?.let {
            // Only route on the initial unlock
            if (arguments?.get(KEY_INITIAL_UNLOCK) == true) {
                mainRouter.route()
            }
            // The keyboard is hidden while the view is still attached, before the activity is
            // finished.
            getInputView().hideKeyboard()
            it.setResult(Activity.RESULT_OK)
            it.finish()

            // Open up the security activity again while the user remains logged in
            if (reopenSecurityScreen && securityPreferences.isLoggedIn()) {
                val navigator = getNavigator()
                val intent = Intent(navigator.context, SecurityActivity::class.java)
                intent.putExtra(KEY_FORCE_UNLOCK, false)
                navigator.context.startActivity(intent)
            }
        }
    }

    /**
     * Gives the shortest accepted entry for SET_PASSWORD. For example, MEDIUM returns 6, so
     * "12345" is rejected.
     */
    internal fun minLength(passwordComplexity: PasswordComplexity) =
        when (passwordComplexity) {
            PasswordComplexity.LOW -> 4
            PasswordComplexity.MEDIUM -> 6
            PasswordComplexity.HIGH -> 8
        }

    internal fun getInputView(): View {
        return if (getPasswordComplexity() == PasswordComplexity.HIGH)
            binding.inputPassword
        else
            binding.inputPin
    }

    /**
     * Reads from the same view that getInputView returns, so the text and the view stay consistent
     * for each complexity.
     */
    internal fun getInputText() =
        if (getPasswordComplexity() == PasswordComplexity.HIGH) {
            binding.inputPassword.editText?.text.toString()
        } else {
            binding.inputPin.text?.toString().orEmpty()
        }

    /**
     * A null LiveData value is treated as LOW, which selects the PIN view with 4 cells.
     */
    internal fun getPasswordComplexity(): PasswordComplexity = viewModel.getPasswordComplexity().value ?: PasswordComplexity.LOW

    /**
     * Callers pass false for a confirmation mismatch, which only shakes and vibrates. UNLOCK and
     * DISABLE_PASSWORD pass true, which also updates the counter.
     */
    internal fun handleFailedAttempt(countInvalidAttempts: Boolean) {
        getInputView().shakeView()
        context?.vibrate()
        if (countInvalidAttempts) {
            with(viewModel.getSecurityPreferences()) {
                // The stored counter goes up by one, for example from 2 to 3, before the error
                // label is refreshed.
                setInvalidAppUnlockAttempts(getInvalidAppUnlockAttempts() + 1)
            }
            updateAttemptsError()
        }
    }

    internal fun updateAttemptsError() {
        with(binding) {
            // Both branches below depend on this value from the view model, compared against 5.
            val securityLength = this@PasswordFragment.viewModel.getPasswordLength()
            // At 5 or more the input is disabled, the submit icon is removed and the reset button
            // is shown, which leaves reset as the only action.
            if (securityLength >= 5) {
                inputPassword.endIconMode = TextInputLayout.END_ICON_NONE
                getInputView().apply {
                    isEnabled = false
                }
                errorLabel.apply {
                    text = context.getString(R.string.security_passcode_no_attempts_left_error)
                    setTextColor(context.getColor(R.color.text_color_red))
                    visibility = View.VISIBLE
                }
                resetAppButton.visibility = View.VISIBLE
            } else if (securityLength > 0) {
                // Example: a value of 3 gives remaining = 2, which is passed into the error
                // string. Values of 0 or less leave the label untouched.
                val remaining = 5 - securityLength
                binding.errorLabel.apply {
                    text = context.getString(R.string.security_passcode_few_attempts_left_error, remaining.toString())
                    visibility = View.VISIBLE
                }
            }
        }
    }

    internal fun clearInput() {
        if (getPasswordComplexity() == PasswordComplexity.HIGH) {
            // Clears whichever view is active for the current complexity, matching getInputText.
            binding.inputPassword.editText?.setText(null)
        } else {
            binding.inputPin.setText(null)
        }
    }

    /**
     * Always returns true. In UNLOCK it also finishes every activity in the task's affinity, so
     * the locked content cannot be reached by going back.
     */
    override fun isBackNavigationEnabled() = let {
        // Backing out of the unlock screen closes the app
        when (PasswordState.valueOf(passwordState)) {
            PasswordState.UNLOCK -> activity?.finishAffinity()
            else -> {
            }
        }
        true
    }

    /**
     * Only records which of the three stored values are empty. It is passed to Timber.d for
     * logging and is never thrown.
     */
    data class PasswordNotAcceptedInvestigationException(
        val ivEmpty: Boolean,
        val saltEmpty: Boolean,
        val encryptedPasswordEmpty: Boolean
    ) : Exception()

    companion object {
        private const val KEY_PASSWORD_STATE = "key_password_state"
        private const val KEY_PASSWORD_COMPLEXITY = "key_password_complexity"
        /**
         * These public keys are read by other code that builds or inspects this fragment's
         * arguments.
         */
        const val KEY_FIRST_INPUT = "key_first_input"
        const val KEY_INITIAL_UNLOCK = "key_initial_unlock"
        private const val KEY_FORCE_UNLOCK = "key_force_unlock"

        // Handles the entered password according to the current screen state
        @JvmStatic
        fun submitPassword(fragment: PasswordFragment): Any? =
            with(fragment.binding) {
                // Throws IllegalArgumentException if passwordState does not hold a constant name.
                // onViewCreated always assigns one.
                when (PasswordState.valueOf(fragment.passwordState)) {
                    PasswordState.SET_PASSWORD -> {
                        val input = fragment.getInputText()
                        inputPassword.error = ""
                        val minLength = fragment.minLength(fragment.getPasswordComplexity())
                        // Example: MEDIUM input "12345" has length 5, which is less than 6, so the
                        // label reads "PIN must be 6 digits" and nothing is saved.
                        if (input.isEmpty() || input.length < minLength) {
                            errorLabel.apply {
                                val errorText = when (fragment.getPasswordComplexity()) {
                                    PasswordComplexity.HIGH -> "Password must be at least $minLength characters long"
                                    else -> "PIN must be $minLength digits"
                                }
                                visibility = View.VISIBLE
                                text = errorText
                            }
                            fragment.getInputView().shakeView()
                            fragment.context?.vibrate()
                        } else {
                            // This mutates the current fragment's own bundle and gives the same
                            // bundle to the new instance. If there are no arguments, args is null
                            // and the new screen falls back to UNLOCK.
                            val args: Bundle? = fragment.arguments?.apply {
                                putString(KEY_FIRST_INPUT, input)
                                putString(KEY_PASSWORD_STATE, PasswordState.CONFIRM_PASSWORD.name)
                                putString(KEY_PASSWORD_COMPLEXITY, fragment.getPasswordComplexity().name)
                            }
                            // Adding to the back stack lets back navigation return to the
                            // set-password entry.
                            fragment.fragmentManager?.beginTransaction()
                                ?.replace(R.id.container, PasswordFragment().apply {
                                    arguments = args
                                })
                                ?.addToBackStack(null)
                                ?.commit()
                        }
                    }
                    PasswordState.CONFIRM_PASSWORD -> {
                        // The first entry comes only from the arguments written in the
                        // SET_PASSWORD branch. A missing key gives "".
                        val firstInput = fragment.arguments?.getString(KEY_FIRST_INPUT, "").orEmpty()
                        val secondInput = fragment.getInputText()
                        // An empty second entry counts as a mismatch but leaves the error label
                        // unchanged.
                        val passwordsMatch = if (secondInput.isNotEmpty()) {
                            if (firstInput == secondInput) {
                                true
                            } else {
                                errorLabel.apply {
                                    visibility = View.VISIBLE
                                    text = when (fragment.getPasswordComplexity()) {
                                        PasswordComplexity.HIGH -> fragment.getString(R.string.security_passwords_do_not_match_error)
                                        else -> fragment.getString(R.string.security_passcodes_do_not_match_error)
                                    }
                                }
                                false
                            }
                        } else {
                            false
                        }
                        if (passwordsMatch) {
                            with(fragment.viewModel) {
                                // The IV and salt come from preferences. deriveKey turns the
                                // password and salt into AES key bytes, and the password itself is
                                // encrypted with AES/GCM and Base64-encoded for storage.
                                val iv = getSecurityPreferences().getEncryptedIv()
                                val salt = getSecurityPreferences().getEncryptedSalt()
                                val passwordToEncrypt = fragment.getInputText()
                                val keyFromPassword =
                                    encryption.deriveKey(passwordToEncrypt, salt)
                                val secretKey = SecretKeySpec(keyFromPassword, "AES")
                                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                                cipher.init(
                                    Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv.toByteArray())
                                )
                                val enc = Base64.encodeToString(
                                    cipher.doFinal(passwordToEncrypt.toByteArray()), Base64.DEFAULT
                                )
                                getSecurityPreferences().setEncryptedLockPassword(enc)
                                // The complexity is read with !!, so a null LiveData value throws
                                // NullPointerException after the password has already been saved.
                                getSecurityPreferences().setPasswordComplexity(getPasswordComplexity().value!!.name)
                            }
                            // Passing true reopens SecurityActivity after finishing, as long as
                            // the user is logged in.
                            fragment.unlockApp(true)
                        } else {
                            fragment.handleFailedAttempt(false)
                            fragment.clearInput()
                        }
                    }
                    PasswordState.UNLOCK -> {
                        val input = fragment.getInputText()
                        // Success is decided by comparing encryptPassword's result with the raw
                        // input. Any other result counts as a failed attempt.
                        val encryptedPassword = fragment.viewModel.encryptPassword(input)
                        if (encryptedPassword == input) {
                            val forceUnlock =
                                fragment.arguments?.getBoolean(KEY_FORCE_UNLOCK, false) == true
                            fragment.unlockApp(forceUnlock)
                        } else {
                            with(fragment.securityPreferences) {
                                // The flags show whether the stored IV, salt or encrypted password
                                // are empty when an entry is rejected.
                                val investigateException = PasswordNotAcceptedInvestigationException(
                                    ivEmpty = encryptedIv.isEmpty(),
                                    saltEmpty = getEncryptedSalt().isEmpty(),
                                    encryptedPasswordEmpty = encryptedLockPassword.isEmpty(),
                                )
                                Timber.d(investigateException)
                            }
                            // Rejected unlocks are counted, which can disable the input through
                            // updateAttemptsError.
                            fragment.handleFailedAttempt(true)
                            fragment.clearInput()
                        }
                    }
                    PasswordState.DISABLE_PASSWORD -> {
                        val input = fragment.getInputText()
                        val encryptedPassword =
                            fragment.viewModel.encryptPassword(input)
                        if (encryptedPassword == input) {
                            // The lock is removed before unlocking, and false means no security
                            // screen is reopened afterwards.
                            fragment.viewModel.disablePasswordLock()
                            fragment.unlockApp(false)
                        } else {
                            fragment.handleFailedAttempt(true)
                            fragment.clearInput()
                        }
                    }
                }
            }
    }
}
