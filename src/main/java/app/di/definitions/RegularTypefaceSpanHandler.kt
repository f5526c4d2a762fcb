package app.di.definitions

import android.text.Editable
import android.text.Spanned
import app.chat.ui.typeface.RegularTypeface
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.PersistedSpans
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Edit handler that re-applies RegularTypeface spans. Each persisted instance is built from the
 * Koin Android context.
 */
class RegularTypefaceSpanHandler(@JvmField val scope: Scope) : AbstractEditHandler<RegularTypeface>() {

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(RegularTypeface::class.java) {
            RegularTypeface(
                scope.androidContext()
            )
        }
    }

    override fun markdownSpanType(): Class<RegularTypeface> = RegularTypeface::class.java

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: RegularTypeface,
        start: Int,
        end: Int
    ) {
        // The range covers start to end + start. For example, start 2 and end 5 give 2 to 7,
        // exclusive at both edges.
        editable.setSpan(
            persistedSpans.get(RegularTypeface::class.java),
            start,
            end + start,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }


}
