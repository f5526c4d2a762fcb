package app.channel.ui

/**
 * Takes the unread count of the channel that its loader reads, to scroll to the first unread
 * message.
 */
class UnreadCountConsumer(val loader: UnreadCountLoader)
