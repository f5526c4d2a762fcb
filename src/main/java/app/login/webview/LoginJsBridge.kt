/*
 * Receives JSON messages from the login web page, parses them into AuthEvent values and updates
 * the session flags and the view model. On logout it clears the logged-in flag, cookies and CSRF
 * token and returns to the login screen. On a successful login it saves the WebView cookies and
 * fetches a CSRF token, then starts contact sync, device registration and login mapping. The view
 * model must be assigned before the page posts any message.
 */
package app.login.webview

import android.webkit.JavascriptInterface
import app.db.migrations.SessionPreferences
import app.login.webview.AuthEvent.AuthLoginEvent
import app.login.webview.AuthEvent.AuthLogoutEvent
import app.login.webview.WebLoginViewModel.ScreenTransition
import com.quaranix.messenger.android.io.model.receive.CsrfResponse
import com.squareup.moshi.JsonAdapter
import io.reactivex.functions.Consumer
import timber.log.Timber

class LoginJsBridge(
    val sharedPrefs: SessionPreferences,
    val adapter: JsonAdapter<AuthEvent>
) {

    /**
     * Set from outside after construction; a message that arrives first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WebLoginViewModel

    /**
     * WebView calls JavaScript interface methods on a background thread, so screen changes use
     * postValue rather than setValue.
     */
    @JavascriptInterface
    fun postMessage(event: String) {
        Timber.d("Got plain javascript event $event")
        // Both a parse exception and a null result end handling here with no effect.
        val message = try {
            adapter.fromJson(event)
        } catch (ex: Exception) {
            Timber.e(ex, "Could not parse javascript event")
            null
        } ?: return
        Timber.d("Got event $message")
        when (message) {
            is AuthLogoutEvent -> {
                sharedPrefs.setLoggedIn(false)
                with(viewModel) {
                    screenTransition.postValue(ScreenTransition.LOGIN)
                    with(sharedPrefsStorage) {
                        removeCookies()
                        removeCsrfToken()
                    }
                }
            }
            is AuthLoginEvent -> {
                if (message.success) {
                    sharedPrefs.setLoggedIn(true)
                    sharedPrefs.setSsoLogin(message.sso)

                    with(viewModel) {
                        // Only runs from the LOGIN screen, so a login event that arrives on any
                        // other screen starts nothing.
                        if (screenTransition.value == ScreenTransition.LOGIN) {
                            viewModelErrorHandler.clearError()
                            screenTransition.postValue(ScreenTransition.PROGRESS)
                            val rawCookie = cookieManager.getCookie("https://${sharedPrefsStorage.domain}/")
                            // A cookie header "a=1; b=2" becomes ["a=1", "b=2"]; with no cookie
                            // for the domain an empty list is stored.
                            val cookies = rawCookie?.split(";")?.map { it.trim() } ?: emptyList()
                            with(sharedPrefsStorage) {
                                setCookies(cookies)
                                Timber.d("Acquiring CSRF token")
                                Timber.d("Old CSRF Token ${this.csrfToken}")
                                try {
                                    val token =
                                        onboardApiInterface.csrfToken.execute().body()?.token ?: ""
                                    setCsrfToken(token)
                                } catch (ex: Exception) {
                                    viewModelErrorHandler.handleError(ex)
                                }
                            }
                            // Kept in the view model's disposables so the chain is disposed with
                            // it; the work runs on the API scheduler and the success handler runs
                            // on the main thread.
                            disposables.add(
                                contactsInteractor.syncMyContact()
                                    .subscribeOn(apiScheduler)
                                    .flatMap(RegisterDeviceMapper(this))
                                    .flatMapMaybe { LoginResponseMapper.apply(it) }
                                    .observeOn(schedulerMainThread)
                                    .doOnSuccess(LoginSuccessHandler(this))
                                    // items are ignored, errors go to the error handler
                                    .subscribe(
                                        {},
                                        viewModelErrorHandler::handleError,
                                        {}
                                    )
                            )
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
