package app.settings.language

import com.quaranix.messenger.android.io.model.receive.LanguagesResponse

/**
 * Receives the language row the user tapped.
 */
interface LanguageSelectionListener {
    fun onLanguageSelected(languagesResponse: LanguagesResponse)
}
