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
    NoOp
}
