/*
 * Lists the in-app navigation requests that the web bridge hands to its listener, each carrying
 * the id, item or URL to open.
 */
package app.webbridge

import app.feed.model.NewsItem
import app.fileDetails.File

sealed class BridgeEvent {
    data class OpenProfile(val userId: String?) : BridgeEvent()
    data class OpenFile(val file: File) : BridgeEvent()
    data class OpenNews(val news: NewsItem) : BridgeEvent()
    data class OpenExternal(val url: String?) : BridgeEvent()
    data class OpenPage(val idOrSlug: String) : BridgeEvent()
}
