/*
 * Callback that sets newsState to true on the owning action's fragment.
 */
package app.home.news

class SetFlagAction(private val owner: SendMessageAction) : () -> Unit {
    override fun invoke() {
        owner.fragment.newsState = true
    }
}
