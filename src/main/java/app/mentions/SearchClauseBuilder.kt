package app.mentions

object SearchClauseBuilder : (String) -> String {
    /**
     * Each word must match at least one of four columns. A % or _ in the word acts as a LIKE
     * wildcard.
     */
    override fun invoke(word: String): String {
        // Double quotes delimit the LIKE patterns, so they are escaped by doubling
        val escaped = word.replace("\"", "\"\"")
        return "((displayName LIKE \"%$escaped%\") OR (jobTitle LIKE \"%$escaped%\") OR (department LIKE \"%$escaped%\") OR (slug LIKE \"%$escaped%\"))"
    }
}
