package app.chat.attachments

import android.content.Context
import app.ui.BaseActivity

/**
 * Returns the useCases of the hosting BaseActivity. The cast throws if the context is of any other
 * type.
 */
class UrlNavigatorProvider(private val context: Context) : () -> Any? {
    override fun invoke(): Any? {
        return (context as BaseActivity).useCases
    }
}
