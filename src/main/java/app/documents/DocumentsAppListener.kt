package app.documents

import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * Told by the file rows: a tap on a row, or on its "more" button.
 */
interface DocumentsAppListener {
    fun onFileClick(file: FileDetails)

    fun openFileDialog(file: FileDetails)
}
