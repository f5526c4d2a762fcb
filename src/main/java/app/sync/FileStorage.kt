package app.sync

import android.app.Application
import android.content.ContentResolver
import app.util.UniqueIdGenerator
import java.io.File

class FileStorage(private val contentResolver: ContentResolver,private val application: Application,
          private val uniqueable: UniqueIdGenerator, private val mimeTypeGuesser: MimeTypeGuesser
) {

    fun createUploadDirectory() {
        // The "uploads" folder lives under the app cache directory. mkdirs also creates missing
        // parents.
        val uploadDirectory = File(application.cacheDir.toString() + File.separator + "uploads" + File.separator)
        if (!uploadDirectory.exists()) {
            uploadDirectory.mkdirs()
        }
    }
}
