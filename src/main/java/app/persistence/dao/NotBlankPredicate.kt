/*
 * Returns false for empty text or text made only of whitespace, and true otherwise.
 */
package app.persistence.dao

object NotBlankPredicate : Function1<String, Boolean> {
    override fun invoke(text: String) = !text.isBlank()
}
