/*
 * Sets uiModel to a PasswordFragmentUIModel that pairs the stored options text with each new reset
 * label; a null text throws.
 */
package app.security.di

import androidx.lifecycle.Observer

class ResetOptionObserver<T>(val viewModel: ResetButtonObserver<T>, val option: String?) :
    Observer<String> {

    override fun onChanged(reset: String?) {
        viewModel.viewModel.uiModel.setValue(PasswordViewModel.PasswordFragmentUIModel(option!!, reset!!))
    }
}
