/*
 * Strips leading and trailing whitespace from each word of a query.
 */
package app.mentions

object QueryTrimmer : (String) -> String {

    override fun invoke(word: String): String {
        return word.trim()
    }
}
