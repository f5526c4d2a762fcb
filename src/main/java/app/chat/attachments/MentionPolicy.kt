package app.chat.attachments

import android.text.Spannable
import android.text.Spanned
import com.otaliastudios.autocomplete.AutocompletePolicy

/** Marks the "@name" being typed; its text is the query of the mention popup. */
class MentionQuerySpan

/**
 * Opens the mention popup when [trigger] is typed at the start or after a space, and keeps it
 * open while the text after it is a mention being typed ([isValidMention]).
 */
open class MentionPolicy(private val trigger: Char = '@') : AutocompletePolicy {

    /** Whether the text before [index] can still be a mention being typed. */
    open fun isValidMention(text: Spannable, index: Int): Boolean = true

    override fun shouldShowPopup(text: Spannable, cursorPos: Int): Boolean {
        if (cursorPos <= 0 || cursorPos > text.length || text[cursorPos - 1] != trigger) return false
        if (cursorPos >= 2 && !text[cursorPos - 2].isWhitespace()) return false
        text.setSpan(MentionQuerySpan(), cursorPos, cursorPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return true
    }

    override fun shouldDismissPopup(text: Spannable, cursorPos: Int): Boolean {
        val span = text.getSpans(0, text.length, MentionQuerySpan::class.java).firstOrNull() ?: return true
        val start = text.getSpanStart(span)
        // The trigger before the query was deleted, or the cursor left the query.
        return start <= 0 || text[start - 1] != trigger || cursorPos < start || cursorPos > text.getSpanEnd(span) ||
            !isValidMention(text, cursorPos)
    }

    override fun getQuery(text: Spannable): CharSequence {
        val span = text.getSpans(0, text.length, MentionQuerySpan::class.java).firstOrNull() ?: return ""
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))
    }

    override fun onDismiss(text: Spannable) {
        text.getSpans(0, text.length, MentionQuerySpan::class.java).forEach { text.removeSpan(it) }
    }
}
