package app.ui.error

/**
 * The session state that the error handler reports to the screens.
 */
enum class SessionState {
    OK,
    UNAUTHORIZED,
    FORCE_APP_UPDATE,
    ALL_FEATURES_DENIED,
    PASSWORD_CHANGE_ENFORCED,
    SERVER_MAINTENANCE
}
