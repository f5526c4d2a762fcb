package app.security.di

import com.quaranix.zalando.engage.android.R
import t2.s.h0

class ResetButtonObserver<T>(val viewModel: PasswordViewModel) :
    h0<String> {

    /**
     * The incoming option text is carried into ResetOptionObserver, which pairs it with the
     * reset-button translation.
     */
    override fun d(option: String?) {
        viewModel.apply {
            uiModel.n(
                getTranslation(R.string.security_reset_app_button),
                ResetOptionObserver<T>(this@ResetButtonObserver, option)
            )
        }
    }
}
