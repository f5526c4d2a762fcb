/*
 * Markwon editor handler that restores bold styling during editing. It matches either ** or __
 * delimiters starting at a span's position and covers the match with a StrongEmphasisSpan taken
 * from the editor's persisted pool, which its factory fills with new spans.
 */
package app.di.definitions

import android.text.Editable
import android.text.Spanned
import io.noties.markwon.core.spans.StrongEmphasisSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

class StrongEmphasisSpanHandler : AbstractEditHandler<StrongEmphasisSpan>() {
    override fun markdownSpanType(): Class<StrongEmphasisSpan> = StrongEmphasisSpan::class.java

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: StrongEmphasisSpan,
        spanStart: Int,
        spanTextLength: Int
    ) {
        // Both delimiter forms are passed, so either bold syntax is found. A null result leaves
        // the editable untouched.
        val match = MarkwonEditorUtils.findDelimited(input, spanStart, "**", "__")
        if (match != null) {
            editable.setSpan(
                persistedSpans.get(StrongEmphasisSpan::class.java),
                match.start(),
                match.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(StrongEmphasisSpan::class.java, boldSpanFactory)
    }

    /**
     * This is a SAM-converted factory, and each call creates a new StrongEmphasisSpan for the
     * pool.
     */
    private val boldSpanFactory = PersistedSpans.SpanFactory<StrongEmphasisSpan> {
        StrongEmphasisSpan()
    }
}
