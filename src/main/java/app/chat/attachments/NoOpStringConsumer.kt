package app.chat.attachments

/**
 * A String callback that does nothing, for callers that must pass a text handler.
 */
object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
