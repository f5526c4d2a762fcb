package app.chat.attachments

/**
 * A shared no-argument callback that does nothing and returns Unit.
 */
object UnitLambda : () -> Unit {
    override fun invoke() = Unit
}
