package app.contactlist.ui

object SearchClauseBuilder : Function1<String, String> {

    /**
     * A term matches when it appears anywhere in displayName, jobTitle or department; ab"c becomes
     * ab""c.
     */
    override fun invoke(term: String): String {
        // The term sits inside double quoted literals, so its own double quotes are doubled.
        val escaped = term.replace("\"", "\"\"")
        return "" +
            "((displayName LIKE \"%$escaped%\") OR " +
            "(jobTitle LIKE \"%$escaped%\") OR " +
            "(department LIKE \"%$escaped%\"))"
    }
}
