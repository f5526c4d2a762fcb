/*
 * Koin definition that supplies a new default WebViewClient each time.
 */
package app.timeline.details

import android.webkit.WebViewClient
import org.koin.core.definition.Definition

val webViewClientFactory: Definition<WebViewClient> = {
    WebViewClient()
}
