/*
 * Formats a map entry as key " -$- " value for joinToString.
 */
package app.util

object EntryJoiner : (Map.Entry<*, *>) -> CharSequence {

    override fun invoke(entry: Map.Entry<*, *>): CharSequence {
        return entry.key as String + " -$- " + entry.value
    }
}
