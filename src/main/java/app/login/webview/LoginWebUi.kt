package app.login.webview

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout.LayoutParams
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity
import com.quaranix.zalando.engage.android.R

@SuppressLint("SetJavaScriptEnabled")
class LoginWebUi : d3.b.a.d {

    lateinit var webView: WebView
    lateinit var overlayView: View

    override fun a(ui: d3.b.a.e): View {
        val am = (ui as d3.b.a.f).o as WebLoginActivity
        val container = (d3.b.a.c.a_4.invoke(d3.b.a.f0.a.c(d3.b.a.f0.a.b(ui), 0)) as d3.b.a.m).apply {
            id = R.id.web_login_container
            layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
            WebView.setWebContentsDebuggingEnabled(false)
            val frame = this
            webView = (d3.b.a.b_2.b_5.invoke(d3.b.a.f0.a.c(d3.b.a.f0.a.b(frame), 0)) as WebView).apply {
                id = R.id.web_login_web_view
                with(settings) {
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    domStorageEnabled = true
                    databaseEnabled = true
                    allowFileAccess = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    setSupportZoom(true)
                    builtInZoomControls = false
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                    userAgentString = am.sharedPrefs.userAgent
                }
                addJavascriptInterface(am.bridge, "AndroidJavascriptBridge")
                webChromeClient = WebChromeClient()
                webViewClient = am.authClient
                val viewModel = am.loginViewModel
                am.bridge.apply {
                    this.viewModel = viewModel
                }
                d3.b.a.f0.a.a(frame, this)
                layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
            // hidden white overlay placed above the web view
            overlayView = (d3.b.a.b_2.a_4.invoke(d3.b.a.f0.a.c(d3.b.a.f0.a.b(frame), 0)) as View).apply {
                visibility = View.GONE
                v2.c.a0.a.U(this, R.color.background_white)
                d3.b.a.f0.a.a(frame, this)
                layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
        }

        d3.b.a.f0.a.a(ui, container)
        return container
    }
}
