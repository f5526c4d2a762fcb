/*
 * Offers each received upload to the sender's upload channel, and does nothing when that channel
 * is null.
 */
package app.sync

import app.feed.model.FileUpload
import io.reactivex.functions.Consumer

class UploadQueueConsumer<T>(private val sender: FileUploader) : Consumer<List<FileUpload>> {

    override fun accept(uploads: List<FileUpload>) {
        for (upload in uploads) {
            sender.uploadChannel?.offer(upload)
        }
    }
}
