package app.chat.attachments

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.quaranix.zalando.engage.android.R

/** The round button over the chat that jumps to the newest message and shows the unread count. */
class UnreadMessageView(context: Context) : AppCompatTextView(context) {

    init {
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.unread_message_view_background)
        setTextColor(context.getColor(R.color.text_color_white))
        minWidth = resources.getDimensionPixelSize(R.dimen.unread_message_view_size)
        minHeight = resources.getDimensionPixelSize(R.dimen.unread_message_view_size)
        text = "\u2193"
    }

    /** Shows the number of unread messages, or the arrow alone when there are none. */
    fun setCount(count: Int) {
        text = if (count > 0) "$count \u2193" else "\u2193"
    }
}
