package app.channel.ui

/**
 * Loads the unread messages of the scroller's channel; the scroller gives the channel id, the
 * message store and the scroll position.
 */
class UnreadCountLoader(val owner: MessageListScroller)
