package app.login.webview

import android.webkit.JavascriptInterface
import app.db.migrations.SessionPreferences
import app.login.webview.AuthEvent.AuthLoginEvent
import app.login.webview.AuthEvent.AuthLogoutEvent
import app.login.webview.WebLoginViewModel.ScreenTransition
import com.quaranix.messenger.android.io.model.receive.CsrfResponse
import com.squareup.moshi.JsonAdapter

class LoginJsBridge(
    val sharedPrefs: SessionPreferences,
    val adapter: JsonAdapter<AuthEvent>
) {

    lateinit var viewModel: WebLoginViewModel

    @JavascriptInterface
    fun postMessage(event: String) {
        f3.a.a.d.a("Got plain javascript event $event")
        val message = adapter.fromJson(event)!!
        f3.a.a.d.a("Got event $message")
        when (message) {
            is AuthLogoutEvent -> {
                sharedPrefs.isLoggedIn = false
                with(viewModel) {
                    screenTransition.j(ScreenTransition.LOGIN)
                    with(prefs) {
                        removeCookies()
                        removeCsrfToken()
                    }
                }
            }
            is AuthLoginEvent -> {
                if (message.success) {
                    sharedPrefs.isLoggedIn = true
                    sharedPrefs.isSsoLogin = message.sso

                    with(viewModel) {
                        if (screenTransition.d() == ScreenTransition.LOGIN) {
                            errorHandler.clearError()
                            screenTransition.j(ScreenTransition.PROGRESS)
                            val rawCookie = cookieManager.getCookie("https://${prefs.getDomain()}/")
                            val cookies = rawCookie?.split(";")?.map { it.trim() } ?: emptyList()
                            with(prefs) {
                                setCookies(cookies)
                                f3.a.a.d.a("Acquiring CSRF token")
                                f3.a.a.d.a("Old CSRF Token ${this.getCsrfToken()}")
                                try {
                                    val token =
                                        ((onboardApi.csrfToken.g() as e3.x<*>).b as CsrfResponse?)?.token ?: ""
                                    setCsrfToken(token)
                                } catch (ex: Exception) {
                                    errorHandler.handleError(ex)
                                }
                            }
                            disposables.c(
                                v2.c.x.e.d.c(
                                    contactsInteractor.sync()
                                        .n(ioScheduler)
                                        .k(RegisterDeviceMapper(this)),
                                    LoginResponseMapper.instance
                                )
                                    .t(mainScheduler)
                                    .m(
                                        { screenTransition.j(ScreenTransition.MAIN) },
                                        v2.c.x.b.a.d,
                                        v2.c.x.b.a.c,
                                        v2.c.x.b.a.c
                                    )
                                    // items are ignored, errors go to the error handler
                                    .w(
                                        v2.c.x.b.a.d,
                                        errorHandler::handleError,
                                        v2.c.x.b.a.c,
                                        v2.c.x.b.a.d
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
