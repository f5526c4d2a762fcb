/*
 * Koin definition that supplies a new default WebChromeClient each time.
 */
package app.timeline.details

import android.webkit.WebChromeClient
import org.koin.core.definition.Definition

val webChromeClientFactory: Definition<WebChromeClient> = {
    WebChromeClient()
}
