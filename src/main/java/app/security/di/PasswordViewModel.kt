/*
 * Backs the app-lock password screen. Init picks the password complexity and, before any lock
 * password is stored, makes sure a salt and IV exist; the methods then check or remove the stored
 * lock password. All persisted values live in SessionPreferences, the fragment observes uiModel
 * and passwordComplexity, and subscriptions added to disposables are cleared in onCleared.
 */
package app.security.di

import androidx.core.content.edit
import app.base.Navigator
import app.base.TranslatedViewModel
import app.base.UIModel
import app.crypto.AesDecryptor
import app.db.migrations.SessionPreferences
import app.logout.LogoutManager
import app.repository.TranslationsRepository
import app.settings.language.AppLockTimeOutDelegate
import app.ui.error.ErrorStateHandler
import app.util.randomAlphanumeric
import com.quaranix.messenger.android.feature.security.UnlockController
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable

class PasswordViewModel(
    var sharedPrefsStorage: SessionPreferences,
    var encryption: AesDecryptor,
    val logoutUseCase: LogoutManager,
    val navigator: Navigator,
    val appLockTimeOutDelegate: AppLockTimeOutDelegate,
    val errorHandler: ErrorStateHandler,
    val translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository) {

    val disposables = CompositeDisposable()
    val uiModel = MediatorLiveData<UIModel>()
    val passwordComplexity: MutableLiveData<PasswordFragment.PasswordComplexity> = MutableLiveData()

    /**
     * Set only in init, so later changes to the preference are not seen here.
     */
    var biometricEnabled = false

    val unlockController = UnlockController(appLockTimeOutDelegate)

    init {
        val complexity =
            if (sharedPrefsStorage.isAppLockRestricted && !this.isAppLockTimedOut()) {
                sharedPrefsStorage.appPasswordComplexity
            } else {
                sharedPrefsStorage.prefs.getString(
                    "key_users_password_complexity",
                    PasswordFragment.PasswordComplexity.LOW.name
                ).get()
            }
        // valueOf throws if the stored string names no PasswordComplexity constant.
        passwordComplexity.setValue(PasswordFragment.PasswordComplexity.valueOf(complexity))

        // if no encrypted password is stored and salt or iv is missing, set salt and iv to random values
        if (sharedPrefsStorage.encryptedLockPassword.isEmpty() &&
            (sharedPrefsStorage.encryptedSalt.isEmpty() || sharedPrefsStorage.encryptedIv.isEmpty())
        ) {
            // The androidx edit helper writes both values in one apply by default; the salt gets
            // 20 alphanumeric characters and the IV gets 16.
            sharedPrefsStorage.preferences.edit {
                putString("key_encrypted_salt", randomAlphanumeric(20))
                putString("key_encrypted_iv", randomAlphanumeric(16))
            }
        }
        biometricEnabled = sharedPrefsStorage.isBiometricUnlockEnabled
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Decrypts the stored lock password with the given password and the stored IV and salt; any
     * exception from decrypt yields null.
     */
    fun encryptPassword(password: String): String? {
        return try {
            encryption.decrypt(
                sharedPrefsStorage.encryptedLockPassword,
                password,
                sharedPrefsStorage.encryptedIv,
                sharedPrefsStorage.encryptedSalt
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads the stored count of invalid unlock attempts.
     */
    fun getPasswordLength(): Int = sharedPrefsStorage.invalidAppUnlockAttempts

    fun getSecurityPreferences(): SessionPreferences = sharedPrefsStorage

    fun isBiometricEnabled(): Boolean = biometricEnabled

    @JvmName("passwordComplexityData")
    fun getPasswordComplexity(): MutableLiveData<PasswordFragment.PasswordComplexity> = passwordComplexity

    /**
     * True exactly when the delegate reports a PIN.
     */
    fun isAppLockTimedOut(): Boolean {
        return appLockTimeOutDelegate.hasPin()
    }

    /**
     * Removes the passcode and its key material; the app is no longer locked.
     */
    fun disablePasswordLock() {
        // Deletes the lock password, the biometric flag and the failed-attempt count; the salt and
        // IV stay stored.
        with(sharedPrefsStorage.rxPreferences) {
            getString("key_encrypted_lock_password", "").delete()
            getBoolean("key_biometric_unlock_enabled", false).delete()
            getInteger("key_user_invalid_app_unlock_attempts").delete()
        }
    }

    /**
     * Built by ResetOptionObserver from the translated options text and the reset label.
     */
    data class PasswordFragmentUIModel(
        val stringAppLockOptions: String,
        val stringResetButton: String
    ) : PasswordUiModel(stringAppLockOptions, stringResetButton), UIModel
}
