/*
 * Strips leading and trailing whitespace but keeps inner spaces, so blank text becomes empty.
 */
package app.persistence.dao

object TrimText : Function1<String, String> {
    override fun invoke(text: String) = text.trim()
}
