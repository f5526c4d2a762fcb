package app.security.di

import app.base.UIModel
import app.ui.binding.FragmentPasswordBinding
import androidx.lifecycle.Observer

class UiModelObserver<T>(val renderer: FragmentPasswordBinding) : Observer<UIModel> {

    override fun onChanged(uiModel: UIModel?) {
        // Throws if null or any UIModel other than PasswordFragmentUIModel arrives.
        renderer.setViewModel(uiModel as PasswordViewModel.PasswordFragmentUIModel)
    }
}
