/*
 * Holds a homepage's identifying and display strings, none nullable.
 */
package app.feed.model

data class Homepage(
    val id: String,
    val name: String,
    val slug: String,
    val typeName: String,
    val visibility: String,
    val displayName: String,
)
