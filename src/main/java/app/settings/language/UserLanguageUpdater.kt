package app.settings.language

import com.quaranix.messenger.android.io.model.send.UserLanguageRequest

class UserLanguageUpdater(private val viewModel: LanguageViewModel, private val languageCode: String) {

    suspend fun update() {
        viewModel.apply {
            try {
                val response = settingsRepository.run {
                    coyoApiInterface.updateUsersLanguage(sharedPrefsStorage.getUserId(), UserLanguageRequest(languageCode))
                }
                // Refresh triggers fire only when the response check passes.
                if (response.isSuccessful) {
                    // Posted, since the update runs off the main thread.
                    invalidationTracker.apply {
                        personalTimelineRefreshTrigger.postValue(true)
                        refreshNewsTrigger.postValue(true)
                        refreshNewsWebViewTrigger.postValue(true)
                    }
                }
            } catch (e: Exception) {
                errorHandler.handleError(e)
            }
        }
    }

}
