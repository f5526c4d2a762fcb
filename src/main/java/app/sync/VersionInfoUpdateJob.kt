package app.sync

import app.util.extractBodyLoggingSource
import app.util.retryWithBackoffDefaults
import java.util.concurrent.CancellationException

class VersionInfoUpdateJob(private val manager: SettingsManager) {

    suspend fun run() {
        try {
            retryWithBackoffDefaults(3) {
                manager.getOnboardApiService().getBackendVersion().let { response ->
                    if (response.isSuccessful()) {
                        manager.getSharedPrefsStorage().setBackendVersionInfo(response.extractBodyLoggingSource())
                    } else {
                        // If the main version call is unsuccessful, the legacy one is tried; if
                        // that also fails, nothing is stored.
                        manager.getOnboardApiService().getBackendVersionWithLegacy().let { response ->
                            if (response.isSuccessful()) {
                                manager.getSharedPrefsStorage().setBackendVersionInfo(response.extractBodyLoggingSource())
                            }
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the catch-all below cannot swallow it.
            throw e
        } catch (t: Throwable) {
            // Other failures are reported, not thrown.
            manager.errorHandler.handle(t)
        }
    }
}
