/*
 * Shows the terms of use in a WebView and, unless opened with the show_only_terms extra, moves the
 * user on once the view model reports an outcome. TermsViewModel drives the screen: its
 * screenState controls the loading dialog and navigation, and its termsResponse supplies the
 * toolbar title and the terms URL. The WebView is configured first, then wired to the injected
 * TermsWebViewClient, and only then handed to the view model to load.
 */
package com.quaranix.messenger.android.feature.terms

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import app.chat.attachments.setDataDirectory
import app.db.migrations.SessionPreferences
import app.terms.web.TermsLoadState
import app.terms.web.TermsViewModel
import app.terms.web.TermsWebViewClient
import app.ui.BaseActivity
import com.quaranix.zalando.engage.android.R
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AcceptTermsActivity : BaseActivity() {

    private val userAgentConfig by inject<SessionPreferences>()

    private val termsViewModel: TermsViewModel by viewModel(
        owner = { ViewModelOwner.from(this, this) }
    )
    private val webViewClient by inject<TermsWebViewClient>()

    override fun onBackPressed() {
        // Back is ignored until the user has agreed, so a null or false hasAgreed keeps the screen
        // open. The toolbar's navigation button also goes through here.
        if (termsViewModel.hasAgreed == true) {
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_of_use)

        val extras = intent.extras
        // With no extras or no flag this is false, so the accept flow is the default.
        val acceptNotNow = extras?.getBoolean("show_only_terms") ?: false

        // Load states are observed only in the accept flow, so in show-only mode the screen never
        // navigates away by itself.
        if (acceptNotNow.not()) {
            termsViewModel.screenState.observe(this) { screenState ->
                when (screenState) {
                    TermsLoadState.LOADING -> {
                        loadingDialog.show()
                    }
                    TermsLoadState.COMPLETED -> {
                        loadingDialog.dismiss()

                        val url = termsViewModel.termsResponse.value
                            ?.url
                            ?.takeIf { it.isNotBlank() }
                        if (url != null) {
                            cacheStore.storeTermsUrl(url)
                        }
                    }
                    // Accepted (or nothing to accept): on to home; declined: back to onboarding.
                    TermsLoadState.HOME -> {
                        // Set before finishing so that the back guard also lets the screen close.
                        termsViewModel.hasAgreed = true
                        cacheStore.openHome()
                        finish()
                    }
                    TermsLoadState.ONBOARDING -> {
                        cacheStore.openOnboardingFlow()
                        finish()
                    }
                    else -> {
                    }
                }
            }
        }

        with(termsViewModel) {
            // Retitles the toolbar each time a new terms response is emitted.
            termsResponse.observe(this@AcceptTermsActivity) {
                val toolbar = findViewById<Toolbar>(R.id.toolbar)
                toolbar.title = it.title
            }
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        val webView = findViewById<WebView>(R.id.webViewTermsOfUse)
        webView.setDataDirectory()

        // start settings for webView
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // The user agent comes from the injected SessionPreferences.
        settings.userAgentString = userAgentConfig.userAgent
        // end settings for webView

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // Page console output goes to the verbose log, and super keeps the default return
                // value.
                Timber.v(consoleMessage?.message())
                return super.onConsoleMessage(consoleMessage)
            }
        }

        // The client gets the WebView reference before it is installed and before
        // initWebViewTermsOfUse starts work on the view.
        webViewClient.webView = webView
        webView.webViewClient = webViewClient
        // Called last, after all settings and clients are in place. acceptNotNow tells the view
        // model which mode the screen is in.
        termsViewModel.initWebViewTermsOfUse(webView, acceptNotNow)
    }
}
