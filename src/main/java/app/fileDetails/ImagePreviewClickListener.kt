package app.fileDetails

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * Holds the shown file's details and the observer that attached it.
 */
class ImagePreviewClickListener(val details:FileDetails, val fileDetailsObserver: FileDetailsObserver): View.OnClickListener {

    override fun onClick(view: View?) {
    }
}
