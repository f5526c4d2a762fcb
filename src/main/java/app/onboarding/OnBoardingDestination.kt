package app.onboarding

/**
 * Where onboarding hands over once it is done or cannot go on; handled by StateObserver.
 */
enum class OnBoardingDestination {
    NONE,
    APP_UPDATE,
    GROUPS,
    HOME,
    RESET_PASSWORD,
    SSO
}
