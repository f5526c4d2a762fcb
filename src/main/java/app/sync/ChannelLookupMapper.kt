package app.sync

class ChannelLookupMapper<I, O>(private val owner: FileTransferManager) : t2.c.a.c.a<I, O> {
    override fun d(input: I): O {
        // Input must be a String file path. The lookup result is returned as O without checking.
        val filePath = input as String
        return owner.fileUploader.lookup(filePath) as O
    }
}
