package app.home.news

import android.widget.Toast
import androidx.lifecycle.Observer

/**
 * Tells the user, with the given text, that a sender could not be opened.
 */
class UserFallbackObserver(private val fragment: NewsFragment) : Observer<String> {
    override fun onChanged(message: String?) {
        val context = fragment.context ?: return
        if (!message.isNullOrBlank()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
