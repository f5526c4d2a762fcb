package app.security.di

/**
 * The texts FragmentPasswordBinding writes to its two buttons: the app-lock options button and
 * the reset-app button. Read as fields by the binding.
 */
open class PasswordUiModel(
    @JvmField val submitButtonText: String?,
    @JvmField val cancelButtonText: String?
)
