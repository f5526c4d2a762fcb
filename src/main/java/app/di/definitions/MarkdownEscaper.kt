package app.di.definitions

class MarkdownEscaper : v2.b.a.a() {
    override fun c(markdown: String): String {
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
