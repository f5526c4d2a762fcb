/*
 * Click handler that opens the detail screen for one recent file row.
 */
package app.files.recent

import android.view.View
import app.messenger.util.toFile
import com.quaranix.messenger.android.io.persistence.data.FileDetails

class LatestFileClickListener(
    private val holder: LatestFilesAdapter.LatestFileViewHolder,
    private val details: FileDetails
) : View.OnClickListener {
    /**
     * Uses the holder's navigator with the file converted by toFile.
     */
    override fun onClick(v: View) {
        holder.navigator.openFileDetails(details.toFile())
    }
}
