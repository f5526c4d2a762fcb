/*
 * Click handler for the image preview that opens the file's download path, with its name, through
 * the screen's navigator.
 */
package app.fileDetails

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.FileDetails

class ImagePreviewClickListener(val details:FileDetails, val fileDetailsObserver: FileDetailsObserver): View.OnClickListener {

    /** Opens the tapped image in the photo viewer. */
    override fun onClick(view: View?) {
        // The activity is reached through the observer's screen getter.
        fileDetailsObserver.screen.navigator.showImageUrl(details.downloadPath, details.name)
    }
}
