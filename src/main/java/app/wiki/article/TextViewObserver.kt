/*
 * Shows each observed value, cast to a nullable String, as the text of one TextView.
 */
package app.wiki.article

import android.widget.TextView
import androidx.lifecycle.Observer

class TextViewObserver<T>(
    private val textView: TextView
) : Observer<T> {
    override fun onChanged(t: T) {
        textView.text = t as String?
    }
}
