package app.sync

import android.net.Uri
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
        val name = upload.filename ?: uri.lastPathSegment?.substringAfterLast('/') ?: "upload"
        val target = File(application.cacheDir, "uploads" + File.separator + upload.id + "-" + name)
        val input = contentResolver.openInputStream(uri) ?: throw FileNotFoundException(upload.localUri)
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return target
    }

    fun createUploadDirectory() {
        // The "uploads" folder lives under the app cache directory. mkdirs also creates missing
        // parents.
        val uploadDirectory = File(application.cacheDir.toString() + File.separator + "uploads" + File.separator)
        if (!uploadDirectory.exists()) {
            uploadDirectory.mkdirs()
        }
    }
}
