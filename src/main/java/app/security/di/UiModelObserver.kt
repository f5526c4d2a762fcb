package app.security.di

import app.base.UrlNavigationTarget
import app.ui.binding.FragmentPasswordBinding
import androidx.lifecycle.Observer

class UiModelObserver<T>(val renderer: FragmentPasswordBinding) : Observer<UrlNavigationTarget> {

    override fun onChanged(uiModel: UrlNavigationTarget?) {
        // Throws if null or any UrlNavigationTarget other than PasswordFragmentUIModel arrives.
        renderer.setViewModel(uiModel as PasswordViewModel.PasswordFragmentUIModel)
    }
}
