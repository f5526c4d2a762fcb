package app.sync

/** What the content provider tells about a shared file: its name, type and size in bytes. */
data class FileMeta(val fileName: String, val mimeType: String, val size: Long?) {
    companion object {
        /** Nothing could be read about the file. */
        val EMPTY = FileMeta("", "", null)
    }
}
