/*
 * Acts on a SessionState by navigating and cleaning up. A forced update opens the update screen
 * and resets model syncing, uploads and file transfers; denied features or lost authorization
 * start a background logout and open the onboarding flow; an enforced password change only opens
 * onboarding. OK, null and any other state do nothing.
 */
package app.ui.error

import android.annotation.SuppressLint

import app.base.Navigator
import app.logout.LogoutOnSubscribe
import app.logout.LogoutManager
import app.sync.FileTransferManager
import app.sync.FileUploader
import app.sync.ModelSyncer
import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * Resolves problems described as [SessionState]s.
 */
class SessionStateHandler(
        private val navigator: Navigator,
        private val modelSyncer: ModelSyncer,
        private val fileUploader: FileUploader,
        private val fileTransferManager: FileTransferManager,
        private val logoutUseCase: LogoutManager,
        private val apiScheduler: Scheduler) {


    /**
     * The subscribe below has no onError, so a logout that still fails after its retry goes to
     * RxJava's global error handler.
     */
    @SuppressLint("RxJava2SubscribeMissingOnError")
    fun handleState(state: SessionState?) {
        when (state) {
            SessionState.FORCE_APP_UPDATE -> {
                navigator.openAppUpdateRequired()
                //Remove data
                modelSyncer.reset()
                fileUploader.reset()
                fileTransferManager.reset()
            }
            // retry(1L) resubscribes once, so the logout runs at most twice; subscribeOn moves the
            // work to apiScheduler, so the navigation below runs at once without waiting for it.
            SessionState.ALL_FEATURES_DENIED,
            SessionState.UNAUTHORIZED -> {
                // Starts the logout without an error callback
                Observable.create(LogoutOnSubscribe(logoutUseCase))
                        .retry(1L)
                        .subscribeOn(apiScheduler)
                        .subscribe()
                navigator.openOnboardingFlow()
            }
            SessionState.PASSWORD_CHANGE_ENFORCED -> {
                navigator.openOnboarding()
            }
            else -> {
                // no-op
            }
        }
    }


}
