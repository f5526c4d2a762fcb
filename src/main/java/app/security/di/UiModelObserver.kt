package app.security.di

import app.base.UrlNavigationTarget
import app.ui.binding.FragmentPasswordBinding
import t2.s.h0

class UiModelObserver<T>(val renderer: FragmentPasswordBinding) : h0<UrlNavigationTarget> {

    override fun d(uiModel: UrlNavigationTarget?) {
        // Throws if null or any UrlNavigationTarget other than PasswordFragmentUIModel arrives.
        renderer.viewModel = uiModel as PasswordViewModel.PasswordFragmentUIModel
    }
}
