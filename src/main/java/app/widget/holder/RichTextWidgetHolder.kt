/*
 * Renders a rich-text widget's HTML inside a WebView that is set up through the hosting web
 * fragment. bind first points the fragment's web view client, chrome client and JavaScript bridge
 * at this holder's WebView. It then wraps the widget HTML in a page styled from colour resources
 * and loads it with the user's domain as base URL. URL overrides from the page and openUrl both go
 * to the url navigator.
 */
package app.widget.holder

import app.feature.homepage.widgets.WidgetViewHolder

import android.annotation.SuppressLint
import app.base.Navigator
import app.base.UrlNavigator
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.setDataDirectory
import app.contact.ContactLauncher
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.repository.TranslationsRepository
import app.ui.binding.WidgetRteBinding
import app.webbridge.BaseWebFragment
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R
import java.lang.ref.WeakReference

class RichTextWidgetHolder(
    private val binding: WidgetRteBinding,
    private val urlNavigator: UrlNavigator,
    navigator: Navigator,
    intentHandler: ContactLauncher,
    imageLoader: ContactImageLoader,
    private val translationsRepository: TranslationsRepository,
    private val fragment: BaseWebFragment,
    private val sharedPrefsStorage: SessionPreferences
) : WidgetViewHolder(binding.root),
    LinkMessageClickHandler {

    /**
     * The lint suppression is there because colour resource ids are read with getString below.
     */
    @SuppressLint("ResourceType")
    override fun bind(widget: WidgetItem) {
        val webView = binding.webView
        // The fragment's clients and bridge are shared objects, so each bind re-points them at
        // this holder's WebView, and the most recently bound holder is the one they serve.
        with(fragment) {
            configureWebView(webView)
            webViewClient.webView = webView
            // Links the page tries to open go to the url navigator instead of loading inside the
            // widget's WebView.
            webViewClient.overrideUrlCallBack = { urlNavigator.navigateFromUrl(it) }
            webView.setDataDirectory()
            webView.webViewClient = webViewClient
            webView.webChromeClient = webChromeClient
            with(jsBridge) {
                // The bridge holds the WebView only weakly, so the bridge alone does not keep a
                // recycled view alive.
                this.webView = WeakReference(webView)
                downloadHandler = fragment.downloadHandler
                urlMatcher = fragment.urlMatcher
                // Here this is the bridge, so the bridge's field receives the fragment's appInfo,
                // not the holder's preferences.
                this.sharedPrefsStorage = appInfo
                // Page scripts reach the bridge object under the name "AndroidJavascriptBridge".
                webView.addJavascriptInterface(this, "AndroidJavascriptBridge")
            }
            cookieManager.acceptThirdPartyCookies(webView)
        }

        // The cast throws unless the widget carries rich-text settings.
        val settings = widget.settings as WidgetSettings.RTEWidgetSettings
        // Each colour is read as its resource string and cut with substring before it is placed
        // into the inline CSS.
        val theme = binding.root.resources.getString(R.color.action_color)
        val textColor = binding.root.resources.getString(R.color.n600)
        val bgColor = binding.root.resources.getString(R.color.n35)
        val html =
            "<html>\n" +
                    "    <head>\n" +
                    "        <meta name=\"viewport\" content=\"width=device-width, " +
                    "initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" +
                    "        <link rel=\"stylesheet\" href=\"styles.css\">\n" +
                    "        <link rel=\"stylesheet\" " +
                    "href=\"https://fonts.googleapis.com/css?family=Source+Sans+Pro\" " +
                    "type=\"text/css\">\n" +
                    "    </head>\n" +
                    "    <style>\n" +
                    "        :root { --link-color: ${theme.substring(3, textColor.length)}; }\n" +
                    " a:visited { color: green !important; }" +
                    "        video { background-color: ${
                        bgColor.substring(
                            3,
                            textColor.length
                        )
                    }; }\n" +
                    "        body { background-color: white; font-family: Source Sans Pro; font-size: 1em; color: ${
                        textColor.substring(
                            3,
                            textColor.length
                        )
                    }; }\n" +
                    "    </style>\n" +
                    "    <div class=\"fr-view\">${settings.htmlContent}</div>\n" +
                    "    </body>\n" +
                    "</html>"

        // With the base URL set to the user's domain, relative references such as styles.css
        // resolve against that domain; the null history URL leaves the default.
        binding.webView.loadDataWithBaseURL(
            "https://${sharedPrefsStorage.domain}/",
            html,
            "text/html",
            "utf-8",
            null
        )


        // Nested scrolling is turned off on the container so it does not join the nested-scrolling
        // chain of the surrounding list.
        binding.container.isNestedScrollingEnabled = false
    }

    /**
     * Link clicks received through the LinkMessageClickHandler interface take the same route as
     * page URL overrides.
     */
    override fun openUrl(url: String) {
        urlNavigator.navigateFromUrl(url)
    }
}
