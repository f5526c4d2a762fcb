/*
 * An action that does nothing, returned by AttachmentStateMapper when no case matches.
 */
package app.channel.ui

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
