/*
 * A full-width, wrap-height frame that inflates the separator layout into itself and shows one
 * line of header text.
 */
package app.allapps

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quaranix.zalando.engage.android.R

class GroupSeparatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, null, defStyleAttr, defStyleRes) {

    fun setText(
        text: String
    ) {
        // The text view is looked up on every call. It exists only because init inflates the
        // layout with attachToRoot set to true.
        val textView = findViewById<TextView>(R.id.appGroupSeparatorText)
        textView.text = text
    }

    init {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // With the layout attached to this frame, setText can find its child view.
        LayoutInflater.from(context).inflate(R.layout.view_apps_group_separator, this, true)
    }

}
