/*
 * Data class keying a file by sender id and file id, with equality using both.
 */
package app.documents

data class DocumentsAppFileIdentifier(
    val senderId: String,
    val fileId: String
)
