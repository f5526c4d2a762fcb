/*
 * Pairs a channel id with its draft text; EMPTY has both fields blank.
 */
package app.feed.model

data class ChannelDraft(val channelId: String, val draft: String) {
    companion object {
        val EMPTY = ChannelDraft(channelId = "", draft = "")
    }
}
