/*
 * Sends the chosen language code for the current user to the server. On a successful response it
 * sets the timeline, news and news web view refresh triggers to true. Any exception thrown along
 * the way goes to the error handler.
 */
package app.settings.language

import com.quaranix.messenger.android.io.model.send.UserLanguageRequest

class UserLanguageUpdater(private val viewModel: LanguageViewModel, private val languageCode: String) {

    suspend fun update() {
        viewModel.apply {
            try {
                val response = settingsRepository.run {
                    coyoApiInterface.updateUsersLanguage(sharedPrefsStorage.getUserId(), UserLanguageRequest(languageCode))
                }
                // An unsuccessful response is not reported and triggers no refresh.
                if (response.isSuccessful) {
                    invalidationTracker.apply {
                        personalTimelineRefreshTrigger.value = true
                        refreshNewsTrigger.value = true
                        refreshNewsWebViewTrigger.value = true
                    }
                }
            } catch (e: Exception) {
                errorHandler.handleError(e)
            }
        }
    }

}
