/*
 * Shows a login page in a web view and mirrors the login view model's screen state onto the UI.
 * onCreate builds the layout, loads the URL from the intent extra or one built from the stored
 * domain, then observes screenState: LOGIN hides the loading dialog and overlay, PROGRESS shows
 * both, and LOGIN_SUCCEEDED calls openHome.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import android.os.Bundle
import androidx.core.view.isVisible
import app.db.migrations.SessionPreferences
import app.login.webview.LoginJsBridge
import app.login.webview.LoginWebUi
import app.login.webview.WebLoginClient
import app.login.webview.WebLoginViewModel
import app.login.webview.WebLoginViewModel.ScreenTransition
import app.ui.BaseActivity
import org.jetbrains.anko.setContentView
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class WebLoginActivity : BaseActivity() {

    val loginViewModel: WebLoginViewModel by viewModel()
    val configRepository: SessionPreferences by inject()
    private val binding: LoginWebUi by inject()
    val webLoginClient: WebLoginClient by inject()
    val tracker: LoginJsBridge by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views are created here, so this must run before webView and overlayView are touched
        // below.
        binding.setContentView(this)
        binding.webView.apply {
            // Fall back to the login page of the configured domain
            val urlToLoad =
                intent.getStringExtra("extra_login_url")
                    ?: "https://${loginViewModel.sharedPrefsStorage.domain}/f/login"
            loadUrl(urlToLoad)
        }
        // The observer is registered with this activity as its lifecycle owner.
        loginViewModel.screenState.observe(this) { screenTransition ->
            Timber.d("ScreenTransition: $screenTransition")
            when (screenTransition) {
                // The dialog and overlay are always toggled as a pair, so the page is covered
                // exactly while progress is shown.
                ScreenTransition.LOGIN -> {
                    loadingDialog.dismiss()
                    binding.overlayView.isVisible = false
                }
                ScreenTransition.PROGRESS -> {
                    loadingDialog.show()
                    binding.overlayView.isVisible = true
                }
                ScreenTransition.LOGIN_SUCCEEDED -> {
                    cacheStore.openHome()
                }
            }
        }

    }

}
