/*
 * Koin module that, within the WebLoginActivity scope, provides the login view model and fresh
 * instances of the web UI, JS bridge and WebLoginClient from their factory definitions.
 */
package app.login.webview

import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object WebLoginModule {
    val webLoginModule = module {
        scope<WebLoginActivity> {
            viewModel<WebLoginViewModel>(definition = LoginViewModelFactory)
            factory<LoginWebUi>(definition = LoginWebUiFactory)
            factory<LoginJsBridge>(definition = JsBridgeFactory)
            factory<WebLoginClient>(definition = WebLoginClientFactory)
        }
    }
}
