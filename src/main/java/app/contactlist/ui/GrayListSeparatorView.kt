/*
 * A separator row view that inflates its layout into itself when constructed and lets callers set
 * its label text.
 */
package app.contactlist.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quaranix.zalando.engage.android.R

class GrayListSeparatorView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // Defaults to full width and content height, with margin support.
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // attachToRoot true places the inflated views directly under this FrameLayout.
        LayoutInflater.from(context).inflate(
            R.layout.view_gray_list_separator,
            this,
            true
        )
    }

    /**
     * Looks up separatorText on each call, so the inflated layout must contain that id.
     */
    fun setText(text: String) {
        findViewById<TextView>(R.id.separatorText).text = text
    }
}
