/*
 * Markwon editor handler that re-applies block quote styling while markdown is edited.
 * configurePersistedSpans registers a factory that builds BlockQuoteSpan from the scope's
 * MarkwonTheme. handleMarkdownSpan then places a persisted instance over each block quote that
 * Markwon reports.
 */
package app.di.definitions

import android.text.Editable
import android.text.Spanned
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.BlockQuoteSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.PersistedSpans
import org.koin.core.scope.Scope

class BlockQuoteSpanHandler(@JvmField val scope: Scope) : AbstractEditHandler<BlockQuoteSpan>() {

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // The factory resolves MarkwonTheme from the Koin scope, so that binding must be available
        // when the editor asks for a span.
        builder.persistSpan(BlockQuoteSpan::class.java) { BlockQuoteSpan(scope.get<MarkwonTheme>()) }
    }

    override fun markdownSpanType(): Class<BlockQuoteSpan> = BlockQuoteSpan::class.java

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: BlockQuoteSpan,
        start: Int,
        end: Int
    ) {
                // The span ends at end + start, so start 4 and end 10 cover offsets 4 to 14;
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside it.
                editable.setSpan(
                    persistedSpans.get(BlockQuoteSpan::class.java),
                    start,
                    end + start,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
    }


}
