package app.persistence.dao

/** Builds an SQL condition matching the text against a channel's name. */
object ChannelNameFilter : Function1<String, String> {
    override fun invoke(text: String): String {
        // Doubling each double quote keeps the text inside the quoted LIKE pattern.
        val escaped = text.replace("\"", "\"\"")
        return "(channel.name LIKE \"%$escaped%\")"
    }
}
