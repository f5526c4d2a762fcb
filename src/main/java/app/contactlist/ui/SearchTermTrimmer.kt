/*
 * Strips surrounding whitespace from each term before the blank filter.
 */
package app.contactlist.ui

object SearchTermTrimmer : Function1<String, String> {

    override fun invoke(term: String) = term.trim()
}
