/*
 * Applies italic styling while markdown text is edited: for each EmphasisSpan in the parsed input,
 * it finds the delimited run and sets a persisted emphasis span over it. configurePersistedSpans
 * must register the span type so that handleMarkdownSpan can fetch it from the pool.
 */
package app.di.definitions

import android.text.Editable
import android.text.Spanned
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

class EmphasisSpanHandler : AbstractEditHandler<EmphasisSpan>() {
    override fun markdownSpanType(): Class<EmphasisSpan> {
        return EmphasisSpan::class.java
    }

    override fun configurePersistedSpans(
        builder: PersistedSpans.Builder,
    ) {
        // Markwon creates spans through EmphasisSpanFactory and reuses them across edits.
        builder.persistSpan(EmphasisSpan::class.java, EmphasisSpanFactory)
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: EmphasisSpan,
        spanStart: Int,
        spanEnd: Int,
    ) {
        // Searches from spanStart for text wrapped in either '*' or '_'. A null result means there
        // was no match, and nothing is styled.
        val italicSpan = MarkwonEditorUtils.findDelimited(input, spanStart, "*", "_")
        if (italicSpan != null) {
            editable.setSpan(
                persistedSpans.get(EmphasisSpan::class.java),
                italicSpan.start(),
                italicSpan.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }
}
