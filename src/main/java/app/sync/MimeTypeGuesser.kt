package app.sync

import android.webkit.MimeTypeMap

/** Guesses MIME types and file extensions from names, paths and URIs through Android's table. */
class MimeTypeGuesser {
    /** The MIME type of a path or URI by its extension, or "" when unknown. */
    fun guess(path: String?): String = guessMimeType(path) ?: ""

    fun guessMimeType(uri: String?): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri ?: return null)
            .ifEmpty { uri.substringAfterLast('/').substringAfterLast('.', "") }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
    }

    /** The usual extension of a MIME type, "bin" when unknown. */
    fun guessExtension(mimeType: String?): String =
        mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: "bin"
}
