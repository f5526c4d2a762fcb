/*
 * A link span that draws like a normal URLSpan, but turns underlining off after the default paint
 * setup has run.
 */
package app.chat.attachments

import android.text.TextPaint
import android.text.style.URLSpan

class UnderlinelessUrlSpan(url: String) : URLSpan(url) {
    override fun updateDrawState(drawState: TextPaint) {
        super.updateDrawState(drawState)
        drawState.isUnderlineText = false
    }
}
