/*
 * Serializable file reference that travels as the "file" intent extra; only id lacks a default.
 */
package app.fileDetails

import java.io.Serializable

data class File(
        val id: String?,
        val parentId: String? = null,
        val senderId: String? = null,
        val libraryId: String? = null,
        val fileName: String? = null,
):Serializable
