/*
 * Predicate that keeps only query words with a non-whitespace character.
 */
package app.mentions

object NotBlankFilter : (String) -> Boolean {

    override fun invoke(word: String): Boolean {
        return word.isNotBlank()
    }
}
