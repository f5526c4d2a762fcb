/*
 * Channel id and contact id pair; EMPTY holds two empty strings.
 */
package app.feed.model

data class SendChannelRead(val channelId: String, val contactId: String) {
    companion object {
        val EMPTY = SendChannelRead("", "")
    }
}
