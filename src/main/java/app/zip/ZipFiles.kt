/*
 * Unpacks zip archives from disk into a directory and saves downloaded HTTP bodies as files in a
 * cache folder. downloadZip streams a ResponseBody into a named file. extractZip walks every entry
 * of a zip file, checks that its resolved path stays inside the target directory, and copies its
 * bytes out. openZipStream only opens a stream and leaves reading and closing to its caller. The
 * methods share no state.
 */
package app.zip

import okhttp3.ResponseBody
import timber.log.Timber
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipInputStream

class ZipFiles {

    @Throws(IOException::class)
    fun fileExists(fileName: String): Boolean {
        return File(fileName).exists()
    }

    fun openZipStream(zipFilePath: String): ZipInputStream {
        // The caller owns the returned stream and must close it, which also closes the file stream
        // beneath it.
        return ZipInputStream(BufferedInputStream(FileInputStream(File(zipFilePath))))
    }

    @Throws(IOException::class, FileNotFoundException::class)
    fun extractZip(zipFilePath: String, targetDirectory: String) {
        ZipInputStream(BufferedInputStream(FileInputStream(File(zipFilePath)))).use { zip ->
            val buffer = ByteArray(16 * 1024)
            // Canonical paths resolve ".." segments and symlinks, so the containment check below
            // compares real locations.
            val targetPath = File(targetDirectory).canonicalPath
            var entry = zip.nextEntry
            while (entry != null) {
                val entryFile = File(targetDirectory, entry.name)
                // Reject entries whose path leads outside the target directory
                val entryPath = entryFile.canonicalPath
                // With target /data/out, the entry "../x" resolves to /data/x and is rejected.
                // Appending the separator stops a sibling such as /data/outer from passing as a
                // prefix match.
                if (entryPath != targetPath && !entryPath.startsWith(targetPath + File.separator)) {
                    throw IOException("Zip entry outside of target directory: ${entry.name}")
                }
                // Directory entries create themselves, while file entries create their parent,
                // since entries may arrive without separate directory entries.
                val entryDir = if (entry.isDirectory) entryFile else entryFile.parentFile
                if (!entryDir.isDirectory && !entryDir.mkdirs()) {
                    throw FileNotFoundException("Failed to ensure directory: ${entryDir.absolutePath}")
                }
                if (!entry.isDirectory) {
                    FileOutputStream(entryFile).use { out ->
                        var bytesRead = zip.read(buffer)
                        while (bytesRead != -1) {
                            out.write(buffer, 0, bytesRead)
                            bytesRead = zip.read(buffer)
                        }
                    }
                }
                entry = zip.nextEntry
            }
        }
    }

    @Throws(IOException::class)
    fun downloadZip(zipFileName: String, cacheFolderPath: String, body: ResponseBody?) {
        val folder = File(cacheFolderPath)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        // An existing file is kept here, but the FileOutputStream below truncates it anyway.
        File("$cacheFolderPath/$zipFileName").createNewFile()

        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            val buffer = ByteArray(16 * 1024)
            var downloadedLength: Long = 0
            // totalLength is 0 for a null body and -1 when the length is unknown, and it is only
            // used in the log message.
            val totalLength: Long = body?.contentLength() ?: 0
            inputStream = body?.byteStream()
            val out = FileOutputStream("$cacheFolderPath/$zipFileName")
            outputStream = out
            while (true) {
                // A null body yields -1 at once, leaving an empty file.
                val bytesRead = inputStream?.read(buffer) ?: -1
                if (bytesRead == -1) {
                    out.flush()
                    break
                }
                out.write(buffer, 0, bytesRead)
                downloadedLength += bytesRead
                val msg = "File download: $downloadedLength of $totalLength"
                Timber.d(msg)
            }
        } finally {
            // Logged on every exit, followed by closing both streams
            Timber.d("File downloaded successfully")
            inputStream?.close()
            outputStream?.close()
        }
    }
}
