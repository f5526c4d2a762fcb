/*
 * Runs after login succeeds: marks the session logged in, starts a model sync, refreshes settings
 * and permissions, then posts LOGIN_SUCCEEDED to the view model.
 */
package app.login.webview

import io.reactivex.functions.Consumer

class LoginSuccessHandler(private val viewModel: WebLoginViewModel) : Consumer<Unit> {
    override fun accept(t: Unit) {
        viewModel.sharedPrefsStorage.setLoggedIn(true)

        viewModel.modelSyncer.triggerSync()

        viewModel.settingsManager.updateSettings()
        viewModel.permissionManager.updatePermissions()
        viewModel.permissionManager.updateFeaturePermissions()

        viewModel.screenTransition.postValue(WebLoginViewModel.ScreenTransition.LOGIN_SUCCEEDED)
    }
}
