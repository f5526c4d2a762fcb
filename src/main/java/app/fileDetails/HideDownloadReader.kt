/*
 * Koin definition that reads the "hideDownloadButton" boolean extra from the resolved
 * FileDetailsActivity.
 */
package app.fileDetails

import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import org.koin.core.definition.Definition

val HideDownloadReader: Definition<Boolean> = {
    val activity = get<FileDetailsActivity>()
    activity.intent.extras?.getBoolean("hideDownloadButton") as Boolean
}
