/*
 * Keeps terms with a non-whitespace character, dropping empty split pieces.
 */
package app.contactlist.ui

object NonBlankTermFilter : Function1<String, Boolean> {

    override fun invoke(term: String) = term.isNotBlank()
}
