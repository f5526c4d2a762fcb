/*
 * Removes whitespace from both ends only; for example, "  a b  " becomes "a b".
 */
package app.persistence.dao

object TrimValue : Function1<String, String> {
    override fun invoke(text: String) = text.trim()
}
