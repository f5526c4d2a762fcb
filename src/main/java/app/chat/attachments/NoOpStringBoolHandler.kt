package app.chat.attachments

/**
 * A (String, Boolean) -> Unit callback that ignores its arguments.
 */
object NoOpStringBoolHandler : (String, Boolean) -> Unit {
	override fun invoke(text: String, flag: Boolean) {}
}
