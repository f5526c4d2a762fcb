/*
 * Builds the login screen as a full-size frame that holds a WebView with a hidden overlay on top
 * of it, using Anko without its DSL. It takes the user agent, the JavaScript object, the WebView
 * client and the view model from the owning activity and connects the view model to that
 * JavaScript object. The webView and overlayView fields are assigned only inside createView, so
 * they can be read only after it runs.
 */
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
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.AnkoContextImpl
import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.internals.AnkoInternals

@SuppressLint("SetJavaScriptEnabled")
class LoginWebUi : AnkoComponent<WebLoginActivity> {

    lateinit var webView: WebView
    lateinit var overlayView: View

    override fun createView(ui: AnkoContext<WebLoginActivity>): View {
        // Assumes the Anko context is an AnkoContextImpl owned by WebLoginActivity; any other
        // context throws ClassCastException.
        val am = (ui as AnkoContextImpl<*>).owner as WebLoginActivity
        val container = _FrameLayout(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(ui), 0)).apply {
            id = R.id.web_login_container
            layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
            // A static switch that turns off remote debugging for every WebView in the process,
            // not just this one.
            WebView.setWebContentsDebuggingEnabled(false)
            val frame = this
            webView = WebView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(frame), 0)).apply {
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
                    userAgentString = am.configRepository.userAgent
                }
                // Page scripts reach this object under the name AndroidJavascriptBridge, so that
                // name must match what the page calls.
                addJavascriptInterface(am.tracker, "AndroidJavascriptBridge")
                webChromeClient = WebChromeClient()
                webViewClient = am.webLoginClient
                val viewModel = am.loginViewModel
                am.tracker.apply {
                    // Gives the object exposed to JavaScript the activity's view model, which it
                    // needs before it handles a message.
                    this.viewModel = viewModel
                }
                // Layout params are set after adding, replacing the defaults that the frame gives
                // the child.
                AnkoInternals.addView(frame, this)
                layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
            // hidden white overlay placed above the web view
            overlayView = View(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(frame), 0)).apply {
                visibility = View.GONE
                backgroundColorResource = R.color.background_white
                AnkoInternals.addView(frame, this)
                layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
        }

        // Attaches the frame to the Anko context before returning it.
        AnkoInternals.addView(ui, container)
        return container
    }
}
