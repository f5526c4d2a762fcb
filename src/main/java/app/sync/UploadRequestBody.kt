/*
 * Streams a file into an HTTP request body in 16 KiB chunks, checking the cancelled flag before
 * each write and posting the percentage sent so far to progress after each chunk.
 */
package app.sync

import okhttp3.MediaType
import okio.BufferedSink
import timber.log.Timber
import java.io.File
import java.io.FileInputStream

class UploadRequestBody(mediaType: MediaType, private val file: File) : ProgressRequestBody(mediaType) {
    override fun contentLength() = file.length()

    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val buffer = ByteArray(16 * 1024)
        val inputStream = FileInputStream(file)
        var uploaded = 0L
        inputStream.use {
            var read: Int = inputStream.read(buffer)
            while (read != -1) {
                if (cancelled.get()) throw UploadCancelledException()
                uploaded += read
                sink.write(buffer, 0, read)
                read = inputStream.read(buffer)
                // For a 40 KiB file the posted values are 40, 80 and 100; an empty file reads -1
                // at once, so the loop and this division never run.
                val progressPercentage = uploaded.toFloat() / fileLength * 100.0f
                Timber.d("Upload progress $progressPercentage")
                progress.postValue(progressPercentage)
            }
        }
    }
}
