/*
 * A full-width list separator: construction sets match-parent width and wrap-content height, then
 * inflates view_gray_list_separator into itself, and setText fills the inflated separatorText
 * view.
 */
package app.home.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quaranix.zalando.engage.android.R

class GraySeparatorView : FrameLayout {
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
            defStyleRes: Int = 0)
        : super(context, attrs, defStyleAttr, defStyleRes) {
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // attachToRoot true adds the layout's views under this FrameLayout, which is where setText
        // finds separatorText.
        LayoutInflater.from(context).inflate(R.layout.view_gray_list_separator, this, true)
    }

    fun setText(text: String) {
        findViewById<TextView>(R.id.separatorText).text = text
    }
}
