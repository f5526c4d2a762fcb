/*
 * Counts idle ticks of 50 seconds on the delegate. When the count reaches 12, it posts locked and
 * cancels the scope.
 */
package app.settings.language

import com.quaranix.messenger.android.feature.settings.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import timber.log.Timber

suspend fun CoroutineScope.unlockTimeoutCoroutine(owner: AppLockTimeOutDelegate) {
  delay(50000L)
  // After 12 intervals without interaction the app is locked again
  while (true) {
    owner.noInteractionCount++
    Timber.d("noInteractionCounter: ${owner.noInteractionCount}")
    // The count is not reset here. Starting from 0, the twelfth tick comes after 12 × 50 s = 600
    // s, about ten minutes.
    if (owner.noInteractionCount >= 12) {
      Timber.d("Timeout occurred")
      owner.appUnlockedInternal.postValue(false)
      // After cancel, the next delay throws CancellationException, which ends the loop.
      cancel("Timeout occurred", TimeoutException)
    }
    delay(50000L)
  }
}
