package app.sync

import android.net.Uri
import android.provider.OpenableColumns
import app.feed.model.FileUpload
import java.io.FileNotFoundException

import android.app.Application
import android.content.ContentResolver
import app.util.UniqueIdGenerator
import java.io.File

class FileStorage(internal val contentResolver: ContentResolver,internal val application: Application,
          private val uniqueable: UniqueIdGenerator, private val mimeTypeGuesser: MimeTypeGuesser
) {

    /**
     * The picked file as a local file: a content URI is copied into the "uploads" cache folder
     * first, a file URI or path is used as it is.
     */
    fun getOriginalFile(upload: FileUpload): File {
        val uri = Uri.parse(upload.localUri)
        if (uri.scheme != "content") return File(uri.path ?: upload.localUri)
        createUploadDirectory()
        val name = (upload.filename ?: uri.lastPathSegment ?: "upload").substringAfterLast('/').ifEmpty { "upload" }
        val target = File(application.cacheDir, "uploads" + File.separator + upload.id + "-" + name)
        val input = contentResolver.openInputStream(uri) ?: throw FileNotFoundException(upload.localUri)
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return target
    }

    /**
     * The upload with the picked file's name and MIME type, as its content provider reports them,
     * else as its URI and name show them; the message that takes the file sends both.
     */
    fun describe(upload: FileUpload): FileUpload {
        val uri = Uri.parse(upload.localUri)
        val meta = if (uri.scheme == "content") getFileMeta(uri) else FileMeta.EMPTY
        val name = upload.filename ?: meta.fileName.ifEmpty { null } ?: uri.lastPathSegment ?: "upload"
        val type = upload.contentType ?: meta.mimeType.takeUnless { it.isEmpty() || it == "application/octet-stream" }
            ?: mimeTypeGuesser.guess(name).ifEmpty { "application/octet-stream" }
        return upload.copy(filename = name, contentType = type)
    }

    fun createUploadDirectory() {
        // The "uploads" folder lives under the app cache directory. mkdirs also creates missing
        // parents.
        val uploadDirectory = File(application.cacheDir.toString() + File.separator + "uploads" + File.separator)
        if (!uploadDirectory.exists()) {
            uploadDirectory.mkdirs()
        }
    }

    /** Guesses a file's MIME type from its name. */
    internal val mimeTypeDetector: MimeTypeGuesser
        get() = mimeTypeGuesser

    /**
     * Name and size as the content provider reports them for [uri], and the type it gives; a
     * provider that reports none of them gives [FileMeta.EMPTY].
     */
    fun getFileMeta(uri: Uri): FileMeta {
        var fileName = ""
        var size: Long? = null
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    if (nameIndex >= 0 && !cursor.isNull(nameIndex)) fileName = cursor.getString(nameIndex)
                    if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex)
                }
            }
        val mimeType = contentResolver.getType(uri) ?: ""
        return if (fileName.isEmpty() && mimeType.isEmpty() && size == null) FileMeta.EMPTY
        else FileMeta(fileName, mimeType.ifEmpty { "application/octet-stream" }, size)
    }
}
