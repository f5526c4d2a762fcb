/*
 * Fetches the backend version info and stores it in shared preferences. If that response is
 * unsuccessful, it tries the legacy endpoint instead, and the whole attempt runs inside retry(3).
 */
package app.sync

import app.messenger.util.extractResponse
import app.messenger.util.retry
import java.util.concurrent.CancellationException

class VersionInfoUpdateJob(private val manager: SettingsManager) {

    suspend fun run() {
        try {
            retry(3) {
                manager.onboardApiInterface.getBackendVersion().let { response ->
                    if (response.isSuccessful()) {
                        manager.sharedPrefsStorage.setBackendVersionInfo(response.extractResponse())
                    } else {
                        // If the legacy response is also unsuccessful, nothing is stored and no
                        // error is raised.
                        manager.onboardApiInterface.getBackendVersionWithLegacy().let { response ->
                            if (response.isSuccessful()) {
                                manager.sharedPrefsStorage.setBackendVersionInfo(response.extractResponse())
                            }
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates rather than being reported as a
            // failure.
            throw e
        } catch (t: Throwable) {
            // Any other throwable that escapes retry is passed to the manager's error handler and
            // not rethrown.
            manager.errorHandler.handle(t)
        }
    }
}
