package com.quaranix.messenger.android.feature.security

import app.settings.language.AppLockTimeOutDelegate
import app.settings.language.unlockTimeoutCoroutine
import kotlinx.coroutines.launch

/**
 * Unlocks the app after a correct passcode and starts the idle timer that locks it again.
 */
class UnlockController(private val delegate: AppLockTimeOutDelegate) {

    fun unlock() {
        delegate.noInteractionCount = 0
        delegate.appUnlockedInternal.value = true
        delegate.unlockJob?.cancel()
        delegate.unlockJob = delegate.launch { unlockTimeoutCoroutine(delegate) }
    }
}
