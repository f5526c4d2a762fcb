package app.persistence.dao

/** Builds an SQL condition matching the text against a contact's names. */
object ContactNameFilter : Function1<String, String> {
    override fun invoke(text: String): String {
        // Doubling each double quote keeps the text inside the quoted LIKE patterns.
        val escaped = text.replace("\"", "\"\"")
        return "(contact.firstName LIKE \"%$escaped%\" OR contact.lastName LIKE \"%$escaped%\" OR contact.displayName LIKE \"%$escaped%\")"
    }
}
