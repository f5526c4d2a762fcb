/*
 * Marks the session as logged in whenever a web login response arrives; the response's contents
 * are not read.
 */
package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.WebLoginResponse

class WebLoginConsumer(
    private val sessionRepository: OnboardInteractor
) : io.reactivex.functions.Consumer<WebLoginResponse> {
    override fun accept(webLoginResponse: WebLoginResponse) {
        sessionRepository.sharedPrefsStorage.setLoggedIn(true)
    }
}
