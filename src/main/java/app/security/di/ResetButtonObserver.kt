/*
 * When the app-lock options text changes, adds the translated reset-button label as a uiModel
 * source and pairs both texts through ResetOptionObserver.
 */
package app.security.di

import com.quaranix.zalando.engage.android.R
import androidx.lifecycle.Observer

class ResetButtonObserver<T>(val viewModel: PasswordViewModel) :
    Observer<String> {

    override fun onChanged(option: String?) {
        viewModel.apply {
            uiModel.addSource(
                getTranslation(R.string.security_reset_app_button),
                ResetOptionObserver<T>(this@ResetButtonObserver, option)
            )
        }
    }
}
