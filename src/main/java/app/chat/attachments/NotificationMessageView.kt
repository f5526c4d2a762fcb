package app.chat.attachments

import android.content.Context
import android.widget.RelativeLayout
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.dimen
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textView

class NotificationMessageView(context: Context) : _RelativeLayout(context) {
    private val ankoContext = AnkoContext.createDelegate(this)

    private val textView = ankoContext.textView {
        id = R.id.notification_message_text_view
        textAlignment = TEXT_ALIGNMENT_CENTER

        textAppearance = R.style.TextStyle_Engage_Smaller_Subtext
        // Set after textAppearance so this size overrides the one from the style.
        textSize = 12f

        // size, font and line spacing are set explicitly on top of the text appearance
        typeface = regular()

        // No extra spacing, only a 1.17 line height multiplier.
        setLineSpacing(0f, 1.17f)
    }.lparams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) {
        addRule(RelativeLayout.CENTER_HORIZONTAL)
        // the top margin is reduced by the spacing already kept below a message
        val margin = ankoContext.dimen(R.dimen.margin_date_header_to_message)
        // For example, margin 16 and bottom spacing 4 give a top margin of 12; it turns negative
        // if the spacing exceeds the margin.
        topMargin = margin - ankoContext.dimen(R.dimen.bottom_margin_message_to_message)
        bottomMargin = margin
    }

    var text: CharSequence = ""
        set(value) {
            textView.text = value
            field = value
        }
}
