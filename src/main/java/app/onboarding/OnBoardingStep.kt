package app.onboarding

/**
 * The onboarding screens and actions that OnBoardingStateObserver shows or starts.
 */
enum class OnBoardingStep {
    InitialState,
    DomainState,
    LoginState,
    ChangePasswordState,
    OauthLoginState,
    ToTerms,
    ToChangePassword,
    NoOp;

    /** The names the view model and the login consumer give the same steps. */
    companion object {
        @JvmField val WELCOME = InitialState
        @JvmField val USERNAME_PASSWORD = LoginState
        @JvmField val ENFORCE_PASSWORD_CHANGE = ChangePasswordState
        @JvmField val AGREE_TOU = ToTerms
    }
}
