package app.settings.language

import java.util.Locale
import java.util.concurrent.CancellationException

class ActiveLanguagesLoader(private val viewModel: LanguageViewModel) {

    suspend fun load() {
        // A failed request is reported and leaves the list empty.
        val languages = try {
            viewModel.settingsRepository.coyoApiInterface.getActiveLanguages().body()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.errorHandler.handleError(e)
            null
        }
        languages?.forEach { languagesResponse ->
            languagesResponse.selected = languagesResponse.language == viewModel.sharedPrefsStorage.contentLanguage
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
        // Loaded off the main thread, so the list is posted.
        viewModel.languages.postValue(languages)
    }

}
