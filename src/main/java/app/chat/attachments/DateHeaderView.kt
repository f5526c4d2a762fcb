/*
 * Header row that shows a date string between chat messages. Its text setter writes into the
 * inflated layout's text view.
 */
package app.chat.attachments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.view_message_date_header.view.messageDateTextView

/**
 * Shows a date header between messages.
 */
class DateHeaderView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // Attaches the layout to this frame, so messageDateTextView resolves to a child of this
        // view.
        LayoutInflater.from(context).inflate(R.layout.view_message_date_header, this, true)
    }

    // Kept alongside the view's text so the getter returns the last value set.
    var text = ""
        set(value) {
            messageDateTextView.text = value
            field = value
        }
}
