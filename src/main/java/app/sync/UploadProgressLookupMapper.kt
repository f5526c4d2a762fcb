/*
 * Maps a file path to the file uploader's lookup result for it, cast to O.
 */
package app.sync

class UploadProgressLookupMapper<I, O>(private val owner: FileTransferManager) : androidx.arch.core.util.Function<I, O> {
    override fun apply(input: I): O {
        val filePath = input as String
        return owner.fileUploader.lookup(filePath) as O
    }
}
