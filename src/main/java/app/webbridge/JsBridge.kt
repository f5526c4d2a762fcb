/*
 * Receives JSON messages posted by the page's JavaScript, parses them into auth events and turns
 * the navigation ones into BridgeEvent calls on the listener. postMessage sends each parsed event
 * through one when. Profile and transition events map names and params to OpenProfile, OpenPage,
 * OpenNews, OpenFile or OpenExternal. A back event posts a script to the web view and marks
 * loading. The lateinit fields are state the host must assign before the page sends a message that
 * reads them.
 */
package app.webbridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.base.FeatureFlags
import app.db.migrations.SessionPreferences
import app.feed.model.NewsItem
import app.fileDetails.File
import app.login.webview.AuthEvent
import com.squareup.moshi.JsonAdapter
import java.io.IOException
import java.lang.ref.WeakReference
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

class JsBridge(private val adapter: JsonAdapter<AuthEvent>, featureManager: FeatureFlags) {

    /**
     * Held weakly so the bridge does not keep a destroyed web view alive; a cleared reference
     * makes the back event skip its script.
     */
    lateinit var webView: WeakReference<WebView>
    lateinit var sharedPrefsStorage: SessionPreferences
    lateinit var callBack: OnWebEventListener

    /** The download handling of the page's host, set with the web view. */
    lateinit var downloadHandler: DownloadHandler

    /** Tells the page's download links from other links, set with the web view. */
    lateinit var urlMatcher: DownloadUrlMatcher

    val loadingState = MutableLiveData<Boolean>()

    init {
        // setValue must run on the main thread, so the bridge must be constructed there; later
        // updates go through postValue.
        loadingState.setValue(false)
    }

    /**
     * Invoked by the page's JavaScript on a background thread rather than the main thread, which
     * is why the back event posts its work instead of touching the view directly.
     */
    @JavascriptInterface
    @Throws(IOException::class)
    fun postMessage(event: String) {
        Timber.d("Got a postMessage call: $event")
        // Any parse failure, not only an IOException, yields null, so a malformed message does
        // nothing beyond the log line.
        val message = try {
            adapter.fromJson(event)
        } catch (ex: Exception) {
            Timber.e(ex, "Could not parse javascript event")
            null
        }
        Timber.d("Event: $message")
        message?.let {
            when (it) {
                is AuthEvent.ShowProfileEvent -> it.run {
                    callBack.onWebEvent(BridgeEvent.OpenProfile(userId))
                }
                is AuthEvent.TransitionEvent -> it.run {
                    // Branches are tried in order and the first match wins; e.g. name
                    // "main.profile.info" with params userId "u1" sends OpenProfile("u1").
                    when {
                        name == "news" -> {
                            // intentionally empty
                        }
                        name == "error" -> {
                            // intentionally empty
                        }
                        name?.startsWith("main.profile.") ?: false -> {
                            val userId = params?.get("userId") as String?
                            callBack.onWebEvent(BridgeEvent.OpenProfile(userId))
                        }
                        name == "main.page.show" -> {
                            params?.let {
                                val idOrSlug = params.get("idOrSlug") as String
                                callBack.onWebEvent(BridgeEvent.OpenPage(idOrSlug))
                            }
                        }
                        name == "main.page.show.apps.blog.list.view" -> {
                            params?.let {
                                // Builds a minimal news item from the transition params: "id"
                                // becomes the id, "appIdOrSlug" the appId and "idOrSlug" the
                                // senderId.
                                val news = NewsItem(
                                    id = params.get("id").toString(),
                                    appId = params.get("appIdOrSlug").toString(),
                                    senderId = params.get("idOrSlug").toString()
                                )
                                callBack.onWebEvent(BridgeEvent.OpenNews(news))
                            }
                        }
                        name == "main.fileLibrary" -> {
                            params?.let {
                                val file = File(id = params.get("fileId").toString(), senderId = params.get("senderId").toString())
                                callBack.onWebEvent(BridgeEvent.OpenFile(file))
                            }
                        }
                        name == "front.login" -> {
                            // intentionally empty
                        }
                        name == "front.maintenance" -> {
                            Timber.e("FRONT")
                        }
                        else -> url?.let { url ->
                            if (!url.startsWith("/engage/")) {
                                // Reached only for names that match no branch above; a URL
                                // starting with "/engage/" stays in the page, any other URL is
                                // opened externally, and a null URL does nothing.
                                callBack.onWebEvent(BridgeEvent.OpenExternal(url))
                            }
                        }
                    }
                }
                is AuthEvent.BackEvent -> it.run {
                    // Picks the method name from the stored backend support flag: "initialize"
                    // when it is supported, otherwise "engageHello".
                    val script = """javascript:invokeMethod('{ "method": "${if (sharedPrefsStorage.isBackendVersionSupported) "initialize" else "engageHello"}" }');"""
                    // Posting moves the script onto the web view's UI thread, which is needed
                    // because this method runs off it.
                    webView.get()?.let { myWebView ->
                        myWebView.post(EvaluateJsTask(myWebView, script))
                    }
                    // Uses postValue because this runs off the main thread; the flag is set even
                    // when the web view is gone.
                    loadingState.postValue(true)
                }
                // Login, logout, provider, reset and refresh events concern other screens.
                else -> {}
            }
        }
    }
}
