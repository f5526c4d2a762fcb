/*
 * Markwon editor handler that reapplies strikethrough styling to markdown while it is being
 * edited. configurePersistedSpans registers a factory so the editor keeps a pool of
 * StrikethroughSpan instances across edits. handleMarkdownSpan then takes a span from that pool
 * and places it over the ~~-delimited text found at the span's position.
 */
package app.di.definitions

import android.text.Editable
import android.text.Spanned
import android.text.style.StrikethroughSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

class StrikethroughSpanHandler : AbstractEditHandler<StrikethroughSpan>() {

    override fun markdownSpanType(): Class<StrikethroughSpan> = StrikethroughSpan::class.java

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // The editor calls the factory whenever the pool needs a new span of this class.
        builder.persistSpan(StrikethroughSpan::class.java, StrikethroughSpanFactory)
    }

    private object StrikethroughSpanFactory : PersistedSpans.SpanFactory<StrikethroughSpan> {
        override fun create(): StrikethroughSpan {
            return StrikethroughSpan()
        }
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: StrikethroughSpan,
        spanStart: Int,
        spanTextLength: Int
    ) {
        // Searches the raw input from spanStart for text enclosed by the ~~ delimiter. The result
        // is null when no such pair is found there.
        val match = MarkwonEditorUtils.findDelimited(input, spanStart, "~~")
        // Without a match the editable is left unchanged, so delimiters that are unclosed or only
        // partly typed produce no strikethrough.
        if (match != null) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the match outside the
            // span.
            editable.setSpan(
                persistedSpans.get(StrikethroughSpan::class.java),
                match.start(),
                match.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
