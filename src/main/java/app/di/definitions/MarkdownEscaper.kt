package app.di.definitions

import io.noties.markwon.AbstractMarkwonPlugin

class MarkdownEscaper : AbstractMarkwonPlugin() {
    override fun processMarkdown(markdown: String): String {
        // For example, "a<[b]" becomes "a&lt;\[b\]". Exactly four spaces go per line break, so six
        // leave two, and the first line is never touched.
        val escaped = markdown
            .replace("<", "&lt;")
            .replace("[", "\\[")
            .replace("]", "\\]")
            .replace("\n {4}".toRegex(), "\n") // drop four-space indentation after line breaks

        return escaped
    }
}
