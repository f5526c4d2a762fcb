/*
 * Markwon editor handler that keeps inline code styling while markdown is edited. A persisted
 * CodeSpan built from the scope's MarkwonTheme is placed over the backtick-delimited text found at
 * each code span position.
 */
package app.di.definitions

import android.text.Editable
import android.text.Spanned
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.CodeSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans
import org.koin.core.scope.Scope

class CodeSpanHandler(@JvmField val scope: Scope) : AbstractEditHandler<CodeSpan>() {

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // Each persisted CodeSpan takes its MarkwonTheme from the Koin scope, so that scope must
        // hold a MarkwonTheme binding.
        builder.persistSpan(CodeSpan::class.java) { CodeSpan(scope.get<MarkwonTheme>()) }
    }

    override fun markdownSpanType(): Class<CodeSpan> = CodeSpan::class.java

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: CodeSpan,
        start: Int,
        end: Int
    ) {
        // The span covers the text between the backtick delimiters
        MarkwonEditorUtils.findDelimited(input, start, "`")?.let {
            // If findDelimited returns null, for example when no closing backtick follows start,
            // the let block is skipped and no span is set for that position.
            editable.setSpan(
                persistedSpans.get(CodeSpan::class.java),
                it.start(),
                it.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }


}
