/*
 * Groups the file details and app response for one app's latest-files widget, either possibly
 * null.
 */
package app.feed.model

import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails

data class LatestFiles(
    val appId: String,
    val widgetId: String,
    val files: List<FileDetails>?,
    val app: AppResponse?,
)
