package app.ui.binding

import com.chaos.view.PinView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

/** The views of fragment_password under their layout ids (inputPassword, inputPin) and role. */
val FragmentPasswordBinding.inputPassword: TextInputLayout
    get() = passwordInput

val FragmentPasswordBinding.inputPin: PinView
    get() = pinView

/** The second button carries the reset-app text (PasswordUiModel.cancelButtonText). */
val FragmentPasswordBinding.resetAppButton: MaterialButton
    get() = cancelButton
