/*
 * Returns true when the text has any non-whitespace character, so an empty string gives false.
 */
package app.persistence.dao

object NotBlankCheck : Function1<String, Boolean> {
    override fun invoke(text: String): Boolean {
        return !text.isBlank()
    }
}
