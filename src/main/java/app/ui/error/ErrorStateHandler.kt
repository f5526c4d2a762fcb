/*
 * Splits errors into session-level ones, which become a SessionState published through LiveData,
 * and everything else, which goes to the wrapped ErrorReporter. Observers read errorState, or its
 * alias errorEvents, which drops repeated equal values. States are set with postValue, so any
 * thread may report, observers see the change on the main thread, and several quick posts may
 * collapse into the last one. clearError returns the state to OK so the same state can fire again
 * later.
 */
package app.ui.error

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import app.error.ErrorReporter

import com.quaranix.messenger.android.io.network.exceptions.AllFeaturesDeniedException
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.quaranix.messenger.android.io.network.exceptions.HasToChangePasswordException
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException

import androidx.lifecycle.MutableLiveData
import timber.log.Timber

/**
 * Maps session related errors to an error state.
 *
 * @param errorHandler if all else fails, fall back to this handler
 */
class ErrorStateHandler(private val errorHandler: ErrorReporter) : ErrorReporter {

    /**
     * Starts at OK, so a new observer receives OK at once rather than nothing.
     */
    private val errorStateLiveData = MutableLiveData<SessionState>(SessionState.OK)
    /**
     * For example, two TokenRefreshFailedExceptions without clearError in between post
     * UNAUTHORIZED twice but notify observers only once.
     */
    val errorState: LiveData<SessionState> = Transformations.distinctUntilChanged(errorStateLiveData)

    val errorEvents: LiveData<SessionState>
        get() = errorState

    /**
     * Session errors stop here, so they are neither toasted nor logged by the fallback handler.
     */
    override fun handle(throwable: Throwable) {
        if (!handleException(throwable)) {
            errorHandler.handle(throwable)
        }
    }

    /**
     * These wrappers and the ones below all route to handle, so they behave alike.
     */
    fun handleError(throwable: Throwable) = handle(throwable)

    fun accept(exception: Throwable) = handle(exception)

    fun report(throwable: Throwable) = handle(throwable)

    fun reportError(throwable: Throwable) = handle(throwable)

    fun logAndStoreApiException(throwable: Throwable) = handle(throwable)

    /** Only logs [throwable]: the error state is left alone and nothing is shown. */
    fun logError(throwable: Throwable) = Timber.e(throwable)

    fun setErrorState(errorState: SessionState) {
        errorStateLiveData.postValue(errorState)
    }

    fun clearError() {
        errorStateLiveData.postValue(SessionState.OK)
    }

    /**
     * Returns true when the exception was mapped to a state; the is checks also match subclasses
     * of these exceptions.
     */
    private fun handleException(exception: Throwable): Boolean = when (exception) {
        is AppUpdateForcedException -> {
            errorStateLiveData.postValue(SessionState.FORCE_APP_UPDATE); true
        }
        is AllFeaturesDeniedException -> {
            errorStateLiveData.postValue(SessionState.ALL_FEATURES_DENIED); true
        }
        is HasToChangePasswordException -> {
            errorStateLiveData.postValue(SessionState.PASSWORD_CHANGE_ENFORCED); true
        }
        is TokenRefreshFailedException -> {
            errorStateLiveData.postValue(SessionState.UNAUTHORIZED); true
        }
        else -> false
    }
}
