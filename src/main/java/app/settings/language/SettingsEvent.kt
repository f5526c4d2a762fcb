package app.settings.language

/**
 * What the settings screen does next; SettingsViewModel.screenState carries it to SettingsActivity.
 */
enum class SettingsEvent {
    HideLoading,
    ShowLoading,
    CacheCleared,
    DeviceLanguageChanged,
    ShowAppTermsPage,
    ShowLogoutDialog,
    ShowLicensesPage,
    EmailGenerated,
    LanguageSelection
}
