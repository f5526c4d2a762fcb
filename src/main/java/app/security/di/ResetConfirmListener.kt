/*
 * A click listener that asks for confirmation before resetting the app. On confirm, it logs out
 * through the fragment's view model and keeps the subscription in the view model's disposables, so
 * it ends when the view model is cleared. Completion opens onboarding, and errors go to the error
 * handler. Cancel only closes the dialog.
 */
package app.security.di

import android.view.View
import app.messenger.util.plusAssign
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.zalando.engage.android.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ResetConfirmListener(
    val button: MaterialButton,
    val fragment: PasswordFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The dialog uses the button's context and a destructive alert theme.
        val builder = MaterialAlertDialogBuilder(
            button.context,
            R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying
        )
        builder
            .setTitle(R.string.security_reset_app_confirmation_title)
            .setMessage(R.string.security_reset_app_confirmation_subtitle)
            .setPositiveButton(R.string.shared_reset) { _, _ ->
                val viewModel = fragment.viewModel
                viewModel.disposables += viewModel.logoutUseCase.logoutFromServer(true, true)
                    .subscribe(
                        LogoutCompletionConsumer<Unit>(viewModel),
                        FunctionConsumer(ErrorHandlerFunction(viewModel.errorHandler))
                    )
            }
            .setNegativeButton(R.string.shared_cancel) { _, _ ->
                // Do nothing
            }
            .show()
    }
}
