/*
 * Gives Markdown rendered by Markwon the app's typefaces: italic for emphasis, semibold for strong
 * emphasis, and regular for plain text and the whole document. Soft line breaks are turned into
 * real newlines through NewlineVisitor, so wrapped source lines stay on separate lines. The Koin
 * scope is kept so the application context can be fetched each time a span is built.
 */
package app.di.definitions

import app.chat.ui.typeface.RegularItalicTypefaceSpan
import app.chat.ui.typeface.RegularTypefaceSpan
import app.chat.ui.typeface.SemiboldTypefaceSpan
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.SpanFactory
import org.commonmark.node.Document
import org.commonmark.node.Emphasis
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

class TypefaceSpansPlugin(private val scope: Scope) : AbstractMarkwonPlugin() {
    // Registers a typeface span factory for each of these node types.
    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        // A new span is built for every matching node, and the context is read from the scope each
        // time.
        builder.setFactory(Emphasis::class.java, SpanFactory { _, _ -> RegularItalicTypefaceSpan(scope.androidContext()) })
        builder.setFactory(StrongEmphasis::class.java, SpanFactory { _, _ -> SemiboldTypefaceSpan(scope.androidContext()) })
        builder.setFactory(Text::class.java, SpanFactory { _, _ -> RegularTypefaceSpan(scope.androidContext()) })
        builder.setFactory(Document::class.java, SpanFactory { _, _ -> RegularTypefaceSpan(scope.androidContext()) })
    }

    // Renders this node type as a plain newline.
    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        builder.on(SoftLineBreak::class.java, NewlineVisitor)
    }
}
