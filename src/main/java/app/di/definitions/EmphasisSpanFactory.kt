/*
 * Creates a fresh EmphasisSpan on each call for the editor's persisted-span pool.
 */
package app.di.definitions

import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.editor.PersistedSpans

object EmphasisSpanFactory : PersistedSpans.SpanFactory<EmphasisSpan> {
    override fun create(): EmphasisSpan {
        return EmphasisSpan()
    }
}
