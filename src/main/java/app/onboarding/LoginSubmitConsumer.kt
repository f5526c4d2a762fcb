/*
 * Handles a successful login by saving the typed username, marking the session as non-SSO and
 * clearing loading, then routing by session flags.
 */
package app.onboarding

import io.reactivex.functions.Consumer

class LoginSubmitConsumer(
    private val viewModel: OnboardingViewModel,
    private val input: CharSequence
) : Consumer<Any> {
    override fun accept(result: Any?) {
        viewModel.sessionPreferences.apply {
            rxPreferences.getString("username", "").set(input.toString())
            setSsoLogin(false)
        }
        viewModel.isLoading.value = false
        // An enforced password change takes priority, so syncing and settings and permission
        // updates wait until it is done.
        if (viewModel.sessionPreferences.isEnforcePasswordChange) {
            viewModel.step.value = OnBoardingStep.ENFORCE_PASSWORD_CHANGE
        } else {
            viewModel.modelSyncer.triggerSync()
            viewModel.settingsManager.updateSettings()
            viewModel.permissionManager.updatePermissions()
            viewModel.permissionManager.updateFeaturePermissions()
            // The terms step needs both flags set; with either false the app goes straight home.
            if (viewModel.sessionPreferences.isTermsAgreementRequired && viewModel.sessionPreferences.isSystemWideTermsRequired) {
                viewModel.step.value = OnBoardingStep.AGREE_TOU
            } else {
                viewModel.appState.value = OnBoardingDestination.HOME
            }
        }
    }
}
