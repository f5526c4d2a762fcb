package app.files.recent

import android.view.View
import app.gartavex.messenger.util.toFile
import com.quaranix.messenger.android.io.persistence.data.FileDetails

class LatestFileClickListener(
    private val holder: LatestFileViewHolder,
    private val details: FileDetails
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.navigator.openFileDetails(details.toFile())
    }
}
