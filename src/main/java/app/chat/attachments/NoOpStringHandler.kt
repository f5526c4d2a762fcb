/*
 * Ignores every String passed to it; usable wherever a (String) -> Unit callback is required.
 */
package app.chat.attachments

object NoOpStringHandler : (String) -> Unit {
	override fun invoke(it: String) {}
}
