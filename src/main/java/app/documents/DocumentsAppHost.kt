package app.documents

import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * The activity that shows a tapped folder of a file library.
 */
interface DocumentsAppHost {
    fun onFileSelected(file: FileDetails)
}
