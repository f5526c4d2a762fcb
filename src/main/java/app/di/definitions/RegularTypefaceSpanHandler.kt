/*
 * Markwon editor handler in which the factory registered by configurePersistedSpans supplies the
 * instance that handleMarkdownSpan attaches to the editable for each RegularTypefaceSpan that
 * Markwon reports.
 */
package app.di.definitions

import android.text.Editable
import android.text.Spanned
import app.chat.ui.typeface.RegularTypefaceSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.PersistedSpans
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Edit handler that re-applies RegularTypefaceSpan spans. Each persisted instance is built from the
 * Koin Android context.
 */
class RegularTypefaceSpanHandler(@JvmField val scope: Scope) : AbstractEditHandler<RegularTypefaceSpan>() {

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(RegularTypefaceSpan::class.java) {
            // The span is built from androidContext, so the Koin scope must hold an Android
            // context when the editor first requests it.
            RegularTypefaceSpan(
                scope.androidContext()
            )
        }
    }

    override fun markdownSpanType(): Class<RegularTypefaceSpan> = RegularTypefaceSpan::class.java

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: RegularTypefaceSpan,
        start: Int,
        end: Int
    ) {
        // The span ends at end + start: start 2 and end 5 give a span over offsets 2 to 7,
        // exclusive at both edges.
        editable.setSpan(
            persistedSpans.get(RegularTypefaceSpan::class.java),
            start,
            end + start,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }


}
