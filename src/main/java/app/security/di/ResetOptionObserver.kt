package app.security.di

import t2.s.h0

class ResetOptionObserver<T>(val viewModel: ResetButtonObserver<T>, val option: String?) :
    h0<String> {

    override fun d(reset: String?) {
        // Both values are asserted non-null; either being null throws NullPointerException.
        viewModel.viewModel.uiModel.m(PasswordViewModel.PasswordFragmentUIModel(option!!, reset!!))
    }
}
