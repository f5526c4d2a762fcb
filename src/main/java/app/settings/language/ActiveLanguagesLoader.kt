package app.settings.language

import java.util.Locale

class ActiveLanguagesLoader(private val viewModel: LanguageViewModel) {

    suspend fun load() {
        val languages = viewModel.settingsRepository.coyoApi.getActiveLanguages().b
        languages?.forEach { languagesResponse ->
            languagesResponse.selected = languagesResponse.language == viewModel.sharedPrefsStorage.getContentLanguage()
            viewModel.context.apply {
                val resourceName = "language_" + languagesResponse.language
                // Falls back to the resource name when no matching string resource exists
                languagesResponse.displayedLanguageText = try {
                    // Lowercased with a fixed locale, so "language_DE" looks up language_de
                    // whatever the device locale is.
                    val languageNameId = resourceName.toLowerCase(Locale.US)
                    getString(resources.getIdentifier(languageNameId, "string", this.packageName))
                } catch (e: Exception) {
                    resourceName
                }
            }
        }
        viewModel.languages.value = languages
    }

}
